/*
 * Shows one forum post and lets the user praise it or add it to favourites. initViews takes the
 * full post JSON when present, else only the post id, and initData then shows the post at once or
 * requests it with app_post_detail. Each action first checks AppState.loggedIn; when logged out,
 * it hands LoginManager a callback instead of posting. id() gives the post's own id when a post is
 * loaded, else the id from the extras.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.PostBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LoginManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A forum post shown natively, with praise and favourite (both after login). Opened with the post
 * JSON (bk_forum_post), or with only its id (bk_forum_post_id), then loaded by app_post_detail.
 */
@ContentView(R.layout.activity_forum_post)
public class ForumPostActivity extends ToolbarActivity {
    @ViewInject(R.id.tv_post_title)
    private TextView titleText;

    @ViewInject(R.id.tv_post_author)
    private TextView authorText;

    @ViewInject(R.id.tv_post_content)
    private TextView contentText;

    @ViewInject(R.id.tv_praise)
    TextView praiseText;

    private LoginManager loginGuard;

    /**
     * Used only when the screen was opened without post JSON.
     */
    private String postId = "";
    /**
     * Null until loaded when the screen opened with an id alone; showPost expects it to be set.
     */
    PostBean post;
    /**
     * Read in finish; while false, finish sets no result, so the opener sees the default
     * RESULT_CANCELED and keeps its list.
     */
    boolean refreshNeeded;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        String postJson = AppUtils.getString(savedInstanceState, getIntent(), "bk_forum_post", "");
        if (!TextUtils.isEmpty(postJson)) {
            post = JsonUtil.fromJson(postJson, PostBean.class);
        } else {
            postId = AppUtils.getString(savedInstanceState, getIntent(), "bk_forum_post_id", "");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("帖子详情");
        // click uses this for users who are not logged in.
        loginGuard = new LoginManager();
        if (post != null) {
            showPost();
        } else {
            HttpUtil.postWithDialogAndActivity(this, new ForumPostLoadCallback(this), "app_post_detail", "postid", postId);
        }
    }

    void showPost() {
        titleText.setText(post.getTitle());
        authorText.setText(post.getUsername() + "  " + post.getCreate_time());
        contentText.setText(post.getContent());
        praiseText.setText(post.getPraise_count());
    }

    @Event(type = View.OnClickListener.class, value = {R.id.ll_praise, R.id.ll_fav})
    private void click(View view) {
        if (view.getId() == R.id.ll_praise) {
            if (!AppState.loggedIn) {
                loginGuard.login(this, new ForumPostActionCallback(this));
            } else {
                praise();
            }
        } else if (view.getId() == R.id.ll_fav) {
            if (!AppState.loggedIn) {
                loginGuard.login(this, new ForumPostFavoriteCallback(this));
            } else {
                addFavorite();
            }
        }
    }

    private String id() {
        return post != null ? post.getPostid() : postId;
    }

    void praise() {
        // With neither a loaded post nor an id, id() yields "" and postid goes empty.
        HttpUtil.postWithDialogAndActivity(this, new ForumPostPraiseCallback(this), "app_post_praise", "postid", id());
    }

    void addFavorite() {
        // The favourite is sent with fav_type 0 and an empty productcode.
        HttpUtil.postWithDialogAndActivity(this, new ForumPostCollectCallback(this), "app_fav_add", "favid", id(), "fav_type", "0", "productcode", "");
    }

    @Override
    public void finish() {
        // A praise changed the post's count: the opener reloads its list.
        if (refreshNeeded) {
            // Set before super.finish so the result is delivered with the close.
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
