/*
 * Lists the user's favorites under two tabs, products (collectType "1") and posts (collectType
 * "0"), in a pull-to-refresh list whose rows can be swiped open to reveal a delete icon. Choosing
 * a tab sets collectType, then either shows that tab's cached array or starts a refresh. The
 * refresh delegate posts "app_fav_list" with fav_type set to collectType, and
 * MyCollectListCallback receives the reply. Tapping a row either opens ProductActivity or requests
 * the post detail. The delete icon opens a confirmation dialog, and cancelFavorite posts
 * "app_fav_cancel". collectType is read by the request, the row click and the dialog text, so it
 * must be set before a tab is selected.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.adapter.BaseRecyclerAdapter;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.util.HttpUtil;
import com.just.vning.view.DialogAlert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_collect)
public class MyCollectActivity extends ToolbarActivity implements
        cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener, cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bga_rf)
    BGARefreshLayout refreshLayout;

    @ViewInject(R.id.rv_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.btn_collect_pro)
    private Button proButton;
    @ViewInject(R.id.btn_collect_post)
    private Button postButton;

    private CollectAdapter adapter;

    /**
     * These are checked before a tab is shown. When the tab's value is null or its length() is 0, the
     * list is refreshed instead of reused.
     */
    JSONArray proData;
    JSONArray postData;
    //收藏类型: "1" 商品, "0" 帖子
    String collectType = "1";
    /**
     * Holds the linkid of the last post row tapped. It is set just before "app_post_detail" is
     * sent, and it stays on this activity, which is passed to MyCollectItemCallback.
     */
    String selectedLinkId = "";

    @Override
    protected void initHelper(Bundle savedInstanceState) {
        super.initHelper(savedInstanceState);

        setImmersiveEnabled(false);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // With this activity as delegate, both a pull-down and beginRefreshing() call
        // onBGARefreshLayoutBeginRefreshing, which sends the favorites request.
        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //集成下拉刷新功能
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        refreshViewHolder.setUltimateColor(R.color.blue);
        refreshViewHolder.setOriginalImage(R.drawable.loading_icon);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Load-more is also refused in onBGARefreshLayoutBeginLoadingMore, which returns false.
        refreshLayout.setIsShowLoadingMoreView(false);//不需要上拉加载功能

        //adapter添加item事件
        adapter = new CollectAdapter(recyclerView);
        // Taps on a registered child view (the delete icon) go to onItemChildClick. Taps on a
        // whole row go to onRVItemClick.
        adapter.setItemChildClickListener(this);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        // Runs last, after the adapter is attached, because it either fills the adapter or starts
        // a refresh whose loader calls adapter.closeItems. On first entry proData is still null,
        // so this starts a product refresh.
        selectProTab();

    }

    @Event(type = View.OnClickListener.class, value = {R.id.iv_back, R.id.btn_collect_pro, R.id.btn_collect_post})
    private void click(View view) {

        AppUtils.hideKeyboard(this);

        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_collect_pro) {
            // collectType is changed before selectProTab because a refresh started there sends
            // collectType as fav_type.
            collectType = "1";
            selectProTab();
            // Closes the tracked swipe rows without animation and forgets them, so a row opened on
            // the previous tab is shut after the switch.
            adapter.hideItems();
        } else if (view.getId() == R.id.btn_collect_post) {
            collectType = "0";
            selectPostTab();
            adapter.hideItems();
        }

    }

    private void selectProTab() {
        proButton.setSelected(true);
        proButton.setTextColor(getResources().getColor(R.color.app_theme));
        postButton.setSelected(false);
        // The unselected tab gets white text and the selected tab gets the app_theme color.
        // selectPostTab mirrors this.
        postButton.setTextColor(Color.parseColor("#ffffff"));

        if (proData != null && proData.length() > 0) {
            updateList(proData);
        } else {
            refreshLayout.beginRefreshing();
        }

    }

    private void selectPostTab() {
        proButton.setSelected(false);
        proButton.setTextColor(Color.parseColor("#ffffff"));
        postButton.setSelected(true);
        postButton.setTextColor(getResources().getColor(R.color.app_theme));

        if (postData != null && postData.length() > 0) {
            updateList(postData);
        } else {
            refreshLayout.beginRefreshing();
        }

    }

    private void loadFavorites() {

        // Open swipe rows close with animation and the tracking list is cleared before the new
        // data arrives.
        adapter.closeItems();
        // Sends fav_type equal to the current collectType, for example "0" while the post tab is
        // showing.
        HttpUtil.post(new MyCollectListCallback(this), "app_fav_list","fav_type",collectType);

    }

    void updateList(JSONArray data) {

        // Replaces the whole list with the given array. Tab switches use this to show cached data
        // without a request.
        adapter.setItems(data);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        loadFavorites();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View childView, int position) {
        JSONObject item = (JSONObject) adapter.getItems().opt(position);
        // A post ("0") is resolved through an "app_post_detail" request. A product opens
        // ProductActivity directly.
        if(collectType.equals("0")){
            selectedLinkId = item.optString("linkid");
            HttpUtil.postWithDialogAndActivity(this, new MyCollectItemCallback(this), "app_post_detail", "postid", selectedLinkId);
        } else {

            Intent intent = new Intent(this, ProductActivity.class);
            Bundle bundle = new Bundle();
            // For product favorites, linkid is passed as the codelv value. MyProductActivity
            // passes code_lv1 under the same key.
            bundle.putString("bk_pro_codelv", item.optString("linkid"));
            bundle.putString("bk_pro_productcode", item.optString("productcode"));
            intent.putExtras(bundle);
            startActivity(intent);

        }

    }

    /**
     * favid identifies the favorite on the server. The request shows a dialog tied to this
     * activity, and MyCollectRefreshCallback receives the reply.
     */
    void cancelFavorite(String favid){
        HttpUtil.postWithDialogAndActivity(this, new MyCollectRefreshCallback(this), "app_fav_cancel", "favid", favid);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Only the delete icon is handled. typeName follows collectType, so on the product tab the
        // dialog title reads "删除商品" and the body names the item. The confirm callback receives the
        // item's JSON object.
        if (childView.getId() ==  R.id.iv_swipeitem_delete) {

            String typeName ="";

            if(collectType.equals("0")){
                typeName = "帖子";
            }else{
                typeName = "商品";
            }

            JSONObject item = (JSONObject) adapter.getItems().opt( position);
            new  DialogAlert(this, true).setContent( "删除" + typeName, "删除收藏的" + typeName+": " + item.optString("name"),  "确定", "取消").setDialogCallback(new MyCollectDeleteConfirm(this, item), new MyCollectDeleteCancel(this)).show();

        }
    }

    class CollectAdapter extends BaseRecyclerAdapter {

        /**
         * Swipe rows tracked for closing. closeItems closes them with animation and hideItems
         * closes them instantly; both then clear the list. The list is reachable from
         * MyCollectSwipeListener, which is constructed with this adapter.
         */
        List<BGASwipeItemLayout> swipeLayouts = new ArrayList<BGASwipeItemLayout>();

        public CollectAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_my_collect);
        }

        @Override
        protected void convert(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, JSONObject item) {
            helper.setText(R.id.item_title, item.optString("name"));
            helper.setText(R.id.item_content, item.optString("content"));

            String collect_time = "";
            try{
                // A fav_time like "yyyy-MM-dd HH:mm:ss" shows as "MM-dd". A null value, or one
                // with fewer than three dash parts, throws and is caught, and item_date then
                // shows blank for that row.
                String date = item.optString("fav_time").split(" ")[0];
                String[] dates = date.split("-");
                collect_time = dates[1] + "-" + dates[2];
            } catch (Exception e){
                e.printStackTrace();
            }
            helper.setText(R.id.item_date, collect_time);


            // Only the last row shows the bottom line. For example, with 5 items, position 4
            // matches getItemCount() == 5 and shows it, while positions 0 to 3 hide it.
            if (MyCollectActivity.this.adapter.getItemCount() == (position+1)) {
                //最后一条数据显示底部线
                helper.setVisibility(R.id.v_bottom_line, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.v_bottom_line, View.GONE);
            }

        }

        @Override
        protected void onHolderCreated(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper holder) {

            ((BGASwipeItemLayout) holder.getView(R.id.sil_swipeitem)).setDelegate(new  MyCollectSwipeListener(this));

            // Registers the delete icon so its taps reach onItemChildClick.
            holder.setItemChildClickListener(R.id.iv_swipeitem_delete);

        }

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
