/*
 * Runs the message tab: init sets the title, optionally pads for the status bar and sets up a
 * pull-to-refresh RecyclerView whose adapter holds notices as a JSON array. A pull asks HomePage
 * to reload notices, and NoticeListCallback passes the reply to refreshNotices, which fills the
 * adapter and ends the refresh. Tapping a row opens the notice detail screen with that row's JSON.
 * init must run before refreshNotices or stopRefresh, since both use the adapter and layout it
 * creates.
 */
package com.just.vning.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.just.core.basic.adapter.BaseRecyclerAdapter;
import com.just.vning.R;
import com.just.vning.activity.NoticeInfoActivity;
import com.just.vning.util.DensityUtil;

public class NoticePage implements cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * One shared instance, so NoticeListCallback and the home page reach it without holding a
     * reference.
     */
    private static NoticePage instance = new NoticePage();
    private Activity activity;
    private BaseRecyclerAdapter adapter;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public static NoticePage getInstance() {
        return instance;
    }

    private NoticePage() {
    }

    public void init(Activity activity,View view, boolean marginTopForStatus) {
        this.activity = activity;


        ((TextView) view.findViewById(R.id.title_bar_title)).setText("消息");


        // The spacer view is given the status bar height so the content starts below the bar.
        if(marginTopForStatus) {

            int heightStatus = DensityUtil.getStatusBarHeight(activity);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightStatus);
            view.findViewById(R.id.v_top).setLayoutParams(layoutParams);
        }

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_rf);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);


        setupRecyclerView();

    }

    private void setupRecyclerView() {
        // 设置列表垂直布局
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 设置下拉刷新和上拉加载更多的回调
        refreshLayout.setDelegate(this);

        cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder(activity, true);
        refreshViewHolder.setUltimateColor(R.color.blue);
        refreshViewHolder.setOriginalImage(R.drawable.loading_icon);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);



        // Rows reuse the home-page notice layout, so both tabs draw a notice the same way.
        adapter = new NoticeAdapter(recyclerView, R.layout.layout_notice);

        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A string that is not a JSON array leaves the current items as they were, but refreshing
     * still ends.
     */
    public void refreshNotices(String list) {
        try {
            org.json.JSONArray jsonNoticeArray = new org.json.JSONArray(list);
            adapter.setItems(jsonNoticeArray);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        refreshLayout.endRefreshing();
    }

    public void stopRefresh() {
        refreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload goes through HomePage because its NoticeListCallback updates both tabs, and
        // on failure it calls stopRefresh here.
        HomePage.getInstance().loadNotices();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns load-more off; the list has no paging.
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        org.json.JSONObject data = (org.json.JSONObject) adapter.getItems().opt(position);

        Intent intent = new Intent(activity, NoticeInfoActivity.class);
        // Passes the row's JSON text under the same bk_notice key that NoticeItemClickListener
        // uses.
        intent.putExtra("bk_notice", data.toString());
        activity.startActivity(intent);

    }

    class NoticeAdapter extends BaseRecyclerAdapter {

        public NoticeAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void convert(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper holder, int position, org.json.JSONObject model) {
            holder.setText(R.id.item_title, model.optString("productname"));
            holder.setText(R.id.item_content, model.optString("recallreson"));

            try {
                // Same month-day cut as the home page; a malformed date is logged and the time
                // text is not set for this row.
                String[] array = model.optString("recalldate").split(" ")[0].split("-");
                holder.setText(R.id.item_time, array[1] + "-" + array[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the last row shows the bottom divider: with three items, position 2 gets it.
            if ((adapter.getItems().length() - 1) == position) {
                holder.setVisibility(R.id.v_line_bottom, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.v_line_bottom, View.GONE);
            }

        }
    }
}
