/*
 * Shows a web page and, when a forum post is attached, a bottom bar for praise and favourite.
 * initViews first reads the url, the title and either a post as JSON or a post id from saved state
 * or the intent, and onSaveInstanceState writes them back. initData then sets up the WebView and
 * loads the url. Praise and favourite taps go through LoginManager when the user is not logged in
 * and otherwise post the post id to the server. The menu shares shareText and url, and the back
 * key walks the WebView history before closing.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.PostBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LoginManager;
import com.just.vning.util.ShareHelper;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_view)
public class WebViewActivity extends ToolbarActivity {
    @ViewInject(R.id.wv)
    private WebView webView;

    @ViewInject(R.id.tv_praise)
    TextView praiseView;

    @ViewInject(R.id.ll_bottom)
    private LinearLayout bottomBar;

    private LoginManager loginGuard;

    /**
     * Empty strings rather than null, so the TextUtils.isEmpty checks and the Bundle writes work
     * when a value was never supplied.
     */
    private String url = "";
    String title = "";
    String shareText = "";
    private String postId = "";
    PostBean post;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // AppUtils.getString is given both the saved Bundle and the intent, each time with an
        // empty default.
        url = AppUtils.getString(savedInstanceState, getIntent(), "bk_webview_url", "");
        title = AppUtils.getString(savedInstanceState, getIntent(), "bk_webview_title", "");
        String postJson = AppUtils.getString(savedInstanceState, getIntent(), "bk_forum_post", "");
        // A serialized post takes priority. When one is present, postId is never read and stays
        // empty.
        if (!TextUtils.isEmpty(postJson)) {
            post = JsonUtil.fromJson(postJson, PostBean.class);
        } else {
            postId = AppUtils.getString(savedInstanceState, getIntent(), "bk_forum_post_id", "");
        }
        // The bar stays hidden unless a post or a post id was supplied.
        if (post != null || !TextUtils.isEmpty(postId)) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // postId is saved even when empty. With a post, its JSON is saved as well, so on restore
        // initViews takes the post branch again.
        outState.putString("bk_webview_url", url);
        outState.putString("bk_webview_title", title);
        outState.putString("bk_forum_post_id", postId);
        if (post != null) {
            outState.putString("bk_forum_post", JsonUtil.toJson(post));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState){
        super.initData(savedInstanceState);
        loginGuard = new LoginManager();
        // Pages are served from cache when a copy exists, even if it has expired, and the network
        // is used only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptEnabled(true);
        try{
            // These three named JavaScript bridges are removed before any page loads. An exception
            // here is logged and setup continues.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));
        // With an empty url, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            // shareText is filled only when a title is known here. Otherwise it stays empty for
            // sharing.
            shareText = "分享 " + title;
        } else {
            setTitle("正在加载");
        }
        if (post != null) {
            // The praise count shows only when a full post was supplied, not for a bare post id.
            praiseView.setText(post.getPraise_count());
        }
    }

    @Event(type= View.OnClickListener.class, value = {R.id.ll_praise, R.id.ll_fav})
    private void click(View view) {
        AppUtils.hideKeyboard(this);
        if (view.getId() == R.id.ll_praise) {
            // When logged out, the action is handed to LoginManager with a callback that holds
            // this activity.
            if (!AppState.loggedIn) {
                loginGuard.login(this, new WebViewPraiseLoginCallback(this));
            } else {
                praise();
            }
        } else if (view.getId() == R.id.ll_fav) {
            if (!AppState.loggedIn) {
                loginGuard.login(this, new WebViewFavoriteCallback(this));
            } else {
                addFavorite();
            }
        }
    }

    final void praise() {
        // The post's own id overrides postId. For example, a post with postid 42 sends 42 even if
        // postId was also set.
        String id = postId;
        if (post != null) {
            id = post.getPostid();
        }
        HttpUtil.postWithDialogAndActivity(this, new WebViewPraiseCallback(this), "app_post_praise", "postid", id);
    }


    final void addFavorite() {
        String id = postId;
        if (post != null) {
            id = post.getPostid();
        }
        // The id is sent as favid with fav_type "0" and an empty productcode.
        HttpUtil.postWithDialogAndActivity(this, new WebViewCollectCallback(this), "app_fav_add", "favid", id, "fav_type", "0", "productcode", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 通过反射强制显示溢出菜单中的图标
        if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                // Reached only for a menu whose class is named MenuBuilder. Any reflection failure
                // is swallowed and the default icon behaviour stays.
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {

            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Shares the app name as title with shareText and the current url string.
            new ShareHelper(this).setShareInfo(getString(R.string.app_name), shareText, url);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //在webview中按返回回到上一个网页而不是退出浏览器
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps back through the WebView history.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // With no history left, the activity finishes, and the key event is still passed
                // on to super.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
