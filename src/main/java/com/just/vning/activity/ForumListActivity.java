/*
 * Lists the posts of one forum directory, read as a PostdirBean from bk_forum_dir_id, whose name
 * becomes the title. A BGARefreshLayout drives loading: its pull-down callback resets page to 1
 * and its load-more callback increments it, and both post app_post_list with dirid and pageno, the
 * reply going to ForumListCallback. Tapping a row opens the post natively or, when it has a
 * content URL, in a web view. A RESULT_OK return starts a fresh pull-down.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.adapter.BaseRecyclerAdapter;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.bean.PostBean;
import com.just.vning.bean.PostdirBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Posts of one forum directory, paged: pull-down reloads page 1, pull-up appends the next page.
 * The opener sends the whole directory as JSON under bk_forum_dir_id.
 */
@ContentView(R.layout.activity_my_validation)
public class ForumListActivity extends ToolbarActivity implements
        cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bga_rf)
    BGARefreshLayout refreshLayout;

    @ViewInject(R.id.rv_list)
    private RecyclerView recyclerView;

    BaseRecyclerAdapter adapter;

    /**
     * One-based page sent with the next request: pull-down sets 1 and each load-more adds one
     * before posting, e.g. 1, then 2, then 3.
     */
    int page = 1;

    private PostdirBean dir;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Saved state is checked before the intent extra; with neither, an empty string is handed
        // to JsonUtil.fromJson.
        dir = JsonUtil.fromJson(AppUtils.getString(savedInstanceState, getIntent(), "bk_forum_dir_id", ""), PostdirBean.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle(dir.getDirname());

        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        refreshViewHolder.setUltimateColor(R.color.blue);
        refreshViewHolder.setOriginalImage(R.drawable.loading_icon);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        // The adapter reports row taps to onRVItemClick through setItemListener.
        adapter = new PostAdapter(recyclerView);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        // Starting the refresh calls back into onBGARefreshLayoutBeginRefreshing, so the first
        // page loads through the same path as a user's pull.
        refreshLayout.beginRefreshing();
    }

    private void loadPosts() {
        // pageno goes as a string, e.g. page 2 becomes "2".
        HttpUtil.post(new ForumListCallback(this), "app_post_list", "dirid", dir.getDirid(), "pageno", "" + page);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        loadPosts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        loadPosts();
        // Returning true tells the layout that more is being loaded.
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View childView, int position) {
        // The row's JSONObject is turned into a PostBean by way of its JSON text.
        JSONObject item = adapter.getItem(position);
        PostBean post = JsonUtil.fromJson(item.toString(), PostBean.class);
        // A post with a content URL opens as a web page, as in the favourites list.
        if (TextUtils.isEmpty(post.getContent_url())) {
            Intent intent = new Intent(this, ForumPostActivity.class);
            intent.putExtra("bk_forum_post", JsonUtil.toJson(post));
            // Started for a result, so onActivityResult can reload after a praise; the web view
            // route is started without one.
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("bk_webview_url", post.getContent_url());
            intent.putExtra("bk_webview_title", post.getTitle());
            intent.putExtra("bk_forum_post_id", post.getPostid());
            intent.putExtra("bk_forum_post", JsonUtil.toJson(post));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ForumPostActivity answers RESULT_OK once the post was praised, so the counts reload.
        if (resultCode == RESULT_OK) {
            // Reloads from page 1 for any request code that returns RESULT_OK.
            refreshLayout.beginRefreshing();
        }
    }

    class PostAdapter extends BaseRecyclerAdapter {

        public PostAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_my_validation);
        }

        @Override
        protected void convert(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, JSONObject item) {
            helper.setText(R.id.item_title, item.optString("title"));
            helper.setText(R.id.item_content, item.optString("summary"));
            // Keeps the text before the first space of create_time, e.g. "d t" gives "d". A
            // missing field yields "" from optString and split, so the row shows empty text.
            helper.setText(R.id.item_date, item.optString("create_time").split(" ")[0]);
            // The bottom line shows only on the last row: with 10 items, only at position 9.
            helper.setVisibility(R.id.v_bottom_line, adapter.getItemCount() == position + 1 ? View.VISIBLE : View.GONE);
        }
    }
}
