/*
 * Lists the products the user has added, in a pull-to-refresh list whose rows can be swiped open
 * to reveal a delete icon. A refresh starts on entry. Its delegate callback closes any tracked
 * swipe rows, then posts "app_myproduct_list", and MyProductListCallback receives the reply.
 * Tapping a row opens ProductActivity with that item's code_lv1 and productcode. The delete icon
 * opens a confirmation dialog whose confirm callback is given the item.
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
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.adapter.BaseRecyclerAdapter;
import com.just.vning.R;
import com.just.vning.util.HttpUtil;
import com.just.vning.view.DialogAlert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_product)
public class MyProductActivity extends ToolbarActivity implements cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener,
        cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bga_rf)
    BGARefreshLayout refreshLayout;

    @ViewInject(R.id.rv_list)
    private RecyclerView recyclerView;

    ProductAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Title comes from a string resource. The layout is passed to ProductAdapter's constructor
        // rather than fixed inside it.
        setTitle(R.string.user_pro);

        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //集成下拉刷新功能
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        refreshViewHolder.setUltimateColor(R.color.blue);
        refreshViewHolder.setOriginalImage(R.drawable.loading_icon);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        adapter = new ProductAdapter(recyclerView, R.layout.item_my_product);
        // The delete icon's taps go to onItemChildClick and whole-row taps go to onRVItemClick.
        adapter.setItemChildClickListener(this);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        //进入页面加载中
        refreshLayout.beginRefreshing();
    }

    private void loadProducts() {

        // Closes tracked swipe rows instantly before reloading. The favorites screen uses the
        // animated closeItems at this point.
        adapter.hideItems();
        HttpUtil.post(new MyProductListCallback(this), "app_myproduct_list");

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadProducts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more, so only pull-down refresh fetches data.
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View childView, int position) {

        JSONObject item = (JSONObject) adapter.getItems().opt(position);
        Intent intent = new Intent(this, ProductActivity.class);
        Bundle bundle = new Bundle();
        // Opens the same ProductActivity keys as the favorites screen, filled here from code_lv1
        // and productcode.
        bundle.putString("bk_pro_codelv", item.optString("code_lv1"));
        bundle.putString("bk_pro_productcode", item.optString("productcode"));
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Only the delete icon is handled. The dialog body names the product by productname, and
        // MyProductDeleteConfirm is given the item.
        if (childView.getId() == R.id.iv_swipeitem_delete) {

            JSONObject item = (JSONObject) adapter.getItems().opt(position);
            new DialogAlert(this, true).setContent("删除商品", "删除添加的商品: " + item.optString
                    ("productname"), "确定", "取消").setDialogCallback(new
                    MyProductDeleteConfirm(this, item), new MyProductDeleteCancel(this)).show();

        }
    }

    class ProductAdapter extends BaseRecyclerAdapter {

        /**
         * Tracks swipe rows so closeItems or hideItems can shut them and then clear the list.
         * MyProductSwipeListener is constructed with this adapter.
         */
        List<BGASwipeItemLayout> swipeLayouts = new ArrayList<BGASwipeItemLayout>();

        public ProductAdapter(RecyclerView recyclerView, int layoutResId) {
            super(recyclerView, layoutResId);
        }

        @Override
        protected void convert(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, JSONObject item) {
            helper.setText(R.id.item_title, item.optString("productname"));
            helper.setText(R.id.item_content, item.optString("corpname"));

            String create_time = "";
            try {
                // A create_time like "yyyy-MM-dd HH:mm:ss" shows as "MM-dd". A null or malformed
                // value throws and is caught, and item_date shows blank.
                String date = item.optString("create_time").split(" ")[0];
                String[] dates = date.split("-");
                create_time = dates[1] + "-" + dates[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.item_date, create_time);


            // Shows the bottom line on the last row only. With 3 items it appears at position 2.
            if (MyProductActivity.this.adapter.getItemCount() == (position+1)) {
                //最后一条数据显示底部线
                helper.setVisibility(R.id.v_bottom_line, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.v_bottom_line, View.GONE);
            }

        }

        @Override
        protected void onHolderCreated(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper holder) {

            ((BGASwipeItemLayout) holder.getView(R.id.sil_swipeitem)).setDelegate(new MyProductSwipeListener(this));

            // Registers the delete icon so its taps reach onItemChildClick.
            holder.setItemChildClickListener(R.id.iv_swipeitem_delete);

        }

        /**
         * Closes with animation. hideItems closes without animation. Both empty the tracking list
         * afterwards.
         */
        public void closeItems() {

            for (BGASwipeItemLayout i : swipeLayouts) {

                i.closeWithAnim();

            }

            swipeLayouts.clear();

        }

        public void hideItems() {

            for (BGASwipeItemLayout i : swipeLayouts) {

                i.close();

            }

            swipeLayouts.clear();

        }

    }

}
