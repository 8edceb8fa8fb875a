/*
 * Lists the user's anti-counterfeit query records in a pull-to-refresh list that starts refreshing
 * on entry. The refresh delegate posts "app_verifydetail_list", and MyValidationListCallback
 * receives the reply. Rows have no swipe or delete actions. A tap passes the whole record as JSON
 * text under "bk_verify_history" to MyValidationDetailActivity, which parses it back into a
 * VerifyHistory.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.adapter.BaseRecyclerAdapter;
import com.just.vning.R;
import com.just.vning.util.HttpUtil;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_validation)
public class MyValidationActivity extends ToolbarActivity
        implements cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bga_rf)
    BGARefreshLayout refreshLayout;

    @ViewInject(R.id.rv_list)
    private RecyclerView recyclerView;

    BaseRecyclerAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle("防伪查询记录");

        // Pull-down and the beginRefreshing call at the end of this method both reach
        // onBGARefreshLayoutBeginRefreshing, which calls loadValidations.
        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //集成下拉刷新功能
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        refreshViewHolder.setUltimateColor(R.color.blue);
        refreshViewHolder.setOriginalImage(R.drawable.loading_icon);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        adapter = new ValidationAdapter(recyclerView, R.layout.item_my_validation);
        // Only whole-row clicks are wired. No child views are registered, so no item-child
        // listener is needed.
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        //进入页面加载中
        refreshLayout.beginRefreshing();
    }

    private void loadValidations() {

        // The request carries no parameters besides the API name.
        HttpUtil.post(new MyValidationListCallback(this), "app_verifydetail_list");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadValidations();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // False refuses load-more, so the list only changes on refresh.
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View childView, int position) {

        JSONObject item = (JSONObject) adapter.getItems().opt(position);
        Intent intent = new Intent(this, MyValidationDetailActivity.class);
        Bundle bundle = new Bundle();
        // toString() gives the record's JSON text, so every field travels to the detail screen,
        // not only the three shown in this row.
        bundle.putString("bk_verify_history", item.toString());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    class ValidationAdapter extends BaseRecyclerAdapter {

        public ValidationAdapter(RecyclerView recyclerView, int layoutResId) {
            super(recyclerView, layoutResId);
        }

        @Override
        protected void convert(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, JSONObject item) {
            helper.setText(R.id.item_title, item.optString("productname"));
            // Each row shows productname as title, region_name as content, and querydate cut to
            // month and day.
            helper.setText(R.id.item_content, item.optString("region_name"));

            String query_time = "";
            try {
                // A querydate like "yyyy-MM-dd HH:mm:ss" shows as "MM-dd". A failure is caught,
                // and item_date shows blank.
                String date = item.optString("querydate").split(" ")[0];
                String[] dates = date.split("-");
                query_time = dates[1] + "-" + dates[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.item_date, query_time);


            // Bottom line is shown on the last row only. With 4 items, position 3 shows it.
            if (MyValidationActivity.this.adapter.getItemCount() == (position+1)) {
                //最后一条数据显示底部线
                helper.setVisibility(R.id.v_bottom_line, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.v_bottom_line, View.GONE);
            }

        }

    }

}
