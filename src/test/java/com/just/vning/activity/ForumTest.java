/*
 * Robolectric tests drive the forum screens end to end against a stub server that the test runner
 * provides. A directory tile on the home screen opens the post list, and list rows open either the
 * native post screen or the web page screen. Both post screens offer praise and favourite actions
 * that pass through a login gate first. Server replies arrive asynchronously, so each step polls
 * with TestUtil.waitFor and then idles so the refresh layout can finish. Tests that need the gate
 * call loggedOut, which seeds a known identity on the device without logging in. AppState.loggedIn
 * is static state that the app and the tests both read.
 */
package com.just.vning.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.app.AppState;
import com.just.vning.util.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.Store;

import static com.just.vning.TestUtil.open;
import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ForumTest {

    /**
     * Phone of the seeded identity that loggedOut stores; favouriteStoresThePost looks up that
     * user's favourites on the server store by this value.
     */
    private static final String PHONE = "13800000001";
    /**
     * Page URL that row 1 of the first directory is expected to carry for post 102. The web view
     * tests load it as their start page, and webPageLoadsInsideAndBackWalksHistory derives an
     * in-page link from it by swapping 102 for 107.
     */
    private static final String PAGE = "http://mobile.vendor.example:8581/rmip_a015/post/102.html";

    /** The seeded identity stored as the app stores it, not yet logged in: the gate logs in first. */
    private static Store loggedOut() {
        // The server is made fresh before the identity is seeded, so the returned store is the one
        // the app will talk to, and callers can inspect server state through it afterwards.
        Store store = AppTestRunner.freshServer().store();
        TestUtil.knownUser(PHONE);
        return store;
    }

    /** The extra a post row sends: the post as JSON. */
    private static Intent post(String postid, String praiseCount) {
        // Builds the JSON by concatenation, so ids and counts must not contain quotes. For
        // example, post("103", "15") gives {"postid":"103","praise_count":"15"}, and the post
        // screen shows 15 before any tap.
        return new Intent().putExtra("bk_forum_post", "{\"postid\":\"" + postid + "\",\"praise_count\":\"" + praiseCount + "\"}");
    }

    /** Waits for the list, then lets the refresh layout end its refresh and load-more. */
    private static void settle(ForumListActivity list, String what, int count) {
        // Counts are cumulative adapter sizes, not page sizes: 10 after page 1, 20 after page 2,
        // 23 after page 3.
        TestUtil.waitFor(what, () -> list.adapter.getItemCount() == count);
        // Gives the refresh layout 600 ms of idle time to end its refreshing and loading-more
        // states before the caller starts the next one.
        TestUtil.idle(600);
    }

    /** J46: a home directory tile opens its posts; rows open the post, or the web page with its extras. */
    @Test
    public void dirTileOpensItsPostList() {
        ViewPagerActivity home = open(ViewPagerActivity.class, null);
        LinearLayout dirs = home.findViewById(R.id.ll_post_dirs);
        // Directories come from the server asynchronously, so the container has no children until
        // the reply is handled.
        TestUtil.waitFor("forum directories", () -> dirs.getChildCount() > 0);
        TestUtil.click(dirs.getChildAt(0).findViewById(R.id.ll_forum_dir_l));
        // getNextStartedActivity only records the tile's intent; open starts the list from it, so
        // the list receives exactly the directory extra the tile sent.
        ForumListActivity list = open(ForumListActivity.class, shadowOf(home).getNextStartedActivity());
        // The list title is expected to be the first directory's name.
        assertEquals("用药常识", list.getTitle().toString());
        settle(list, "page 1", 10);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        // The RecyclerView is not laid out in this test on its own. Measuring it and laying it out
        // 4000 px tall creates view holders for the first rows, so
        // findViewHolderForAdapterPosition has something to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // Row 0 is expected to open the native post screen with the whole post as JSON. Row 1 is
        // expected to open the web screen, with URL, title and post id as separate extras.
        TestUtil.click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent native_ = shadowOf(list).getNextStartedActivity();
        assertEquals(ForumPostActivity.class.getName(), native_.getComponent().getClassName());
        assertTrue(native_.getStringExtra("bk_forum_post").contains("抗生素不是消炎药"));
        TestUtil.click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PAGE, web.getStringExtra("bk_webview_url"));
        assertEquals("感冒药为什么不能混着吃", web.getStringExtra("bk_webview_title"));
        assertEquals("102", web.getStringExtra("bk_forum_post_id"));
    }

    /** Paging: page 1 replaces, later pages append, an empty page rolls the counter back. */
    @Test
    public void pagingReplacesAppendsAndRollsBack() {
        // Opens the list directly with the directory extra as JSON, bypassing the home screen.
        // Directory 1's seeded posts span 10, 10 and 3 rows.
        ForumListActivity list = open(ForumListActivity.class,
                new Intent().putExtra("bk_forum_dir_id", "{\"dirid\":\"1\",\"dirname\":\"用药常识\"}"));
        settle(list, "page 1", 10);
        list.refreshLayout.beginLoadingMore();
        settle(list, "page 2", 20);
        list.refreshLayout.beginLoadingMore();
        // Page 3 adds only 3 rows, taking the count from 20 to 23; it is the last page with posts.
        settle(list, "page 3", 23);
        list.refreshLayout.beginLoadingMore();
        // The page counter is raised before the request goes out, so it already reads 4 before any
        // reply.
        assertEquals(4, list.page);
        // The empty page 4 reply rolls the counter back to 3, so the next load-more asks for page
        // 4 again rather than 5. The 23 rows stay as they were.
        TestUtil.waitFor("empty page 4", () -> list.page == 3);
        assertEquals(23, list.adapter.getItemCount());
        TestUtil.idle(600);
        // A refresh asks for page 1 again. Its 10 rows replace the 23, and the counter resets to
        // 1.
        list.refreshLayout.beginRefreshing();
        settle(list, "page 1 again", 10);
        assertEquals(1, list.page);
    }

    /** J47: a post known only by id loads; an unreadable reply keeps it shown. */
    @Test
    public void postLoadsByIdAndSurvivesUnreadableReply() {
        // Only the seeded, not-yet-logged-in identity matters here; the returned store is not
        // needed.
        loggedOut();
        // Logs in in the background. Waiting on AppState.loggedIn makes the post request below go
        // out after login has finished.
        new LoginManager().loginInBackground(RuntimeEnvironment.getApplication());
        TestUtil.waitFor("background login", () -> AppState.loggedIn);
        // Only the id is given, so the screen has to fetch the post itself before it can show
        // title, content, author line and praise count.
        ForumPostActivity post = open(ForumPostActivity.class, new Intent().putExtra("bk_forum_post_id", "101"));
        TestUtil.waitFor("post 101", () -> text(post, R.id.tv_post_title).equals("抗生素不是消炎药"));
        assertTrue(text(post, R.id.tv_post_content).startsWith("很多人把抗生素"));
        // The author line ends with the post's time; only that suffix is checked.
        assertTrue(text(post, R.id.tv_post_author).endsWith("2026-12-15 09:00:00"));
        assertEquals("1", text(post, R.id.tv_praise));
        // Feeds the load callback a reply that is not JSON. The title must stay as it was, so a
        // reply that cannot be read leaves the shown post in place.
        new ForumPostLoadCallback(post).onCheckResult(null, "<html>");
        assertEquals("抗生素不是消炎药", text(post, R.id.tv_post_title));
    }

    /** J48: praise logs in first, counts once per user and post (both screens); a refused praise shows why. */
    @Test
    public void praiseCountsOncePerUser() {
        Store store = loggedOut();
        ForumPostActivity post = open(ForumPostActivity.class, post("103", "15"));
        assertEquals("15", text(post, R.id.tv_praise));
        // The first tap passes the login gate and then praises. The count changes from 15 to 16
        // only once the server has accepted the praise.
        TestUtil.click(post.findViewById(R.id.ll_praise));
        TestUtil.waitFor("praise shown", () -> text(post, R.id.tv_praise).equals("16"));
        assertTrue(AppState.loggedIn);
        // A second praise by the same user for the same post is refused. The server's reason
        // appears in a message dialog.
        TestUtil.click(post.findViewById(R.id.ll_praise));
        // Waits until the latest dialog is one that holds tv_dialog_con, the message dialog, and
        // not some other dialog shown first.
        TestUtil.waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_con) != null);
        assertEquals("您已经赞过了", TestUtil.dialogText());
        post.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode()); // the list reloads its counts
        // Reopening by id alone reads the count back from the server, which must be the stored 16
        // rather than the 15 given earlier.
        ForumPostActivity again = open(ForumPostActivity.class, new Intent().putExtra("bk_forum_post_id", "103"));
        TestUtil.waitFor("stored count", () -> text(again, R.id.tv_praise).equals("16"));

        // The web screen gets the post JSON as well as the URL. With a post, its bottom praise and
        // favourite bar is visible; webPageLoadsInsideAndBackWalksHistory shows it hidden when no
        // post is given.
        WebViewActivity web = open(WebViewActivity.class, post("102", "8").putExtra("bk_webview_url", PAGE));
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_bottom).getVisibility());
        TestUtil.click(web.findViewById(R.id.ll_praise));
        // Post 102 has not been praised by this user, so its count rises from 8 to 9 even though
        // post 103 was already praised.
        TestUtil.waitFor("web praise shown", () -> text(web, R.id.tv_praise).equals("9"));
    }

    /** J49: favourite logs in first and stores the post for the user (My favourites' post tab). */
    @Test
    public void favouriteStoresThePost() {
        Store store = loggedOut();
        ForumPostActivity post = open(ForumPostActivity.class, post("101", "1"));
        TestUtil.click(post.findViewById(R.id.ll_fav));
        TestUtil.waitFor("toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored favourite records the post id as linkid with fav_type "0". MyListsTest's post
        // tab reads favourites of this shape back.
        assertTrue(store.favourites(PHONE).toString().contains("\"linkid\":\"101\",\"fav_type\":\"0\""));
    }

    /** J50: the page loads with its settings, links stay inside, Back walks the history; title fallback. */
    @Test
    public void webPageLoadsInsideAndBackWalksHistory() {
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("bk_webview_url", PAGE));
        WebView view = (WebView) web.findViewById(R.id.wv);
        ShadowWebView shadow = shadowOf(view);
        // The URL extra is loaded on create, without any tap.
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, view.getSettings().getCacheMode());
        assertEquals(View.GONE, web.findViewById(R.id.ll_bottom).getVisibility());
        // Until loading reaches 100 the title is a loading placeholder. At 100 it is replaced by
        // the WebView's own page title.
        assertEquals("正在加载", web.getTitle().toString());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(view.getTitle(), web.getTitle().toString());

        String link = PAGE.replace("102", "107");
        // Returning true means the screen handles the link itself, loading it into this same
        // WebView as the next assertion shows.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        // The shadow keeps no history of its own, so both entries are pushed by hand to give the
        // Back handling an earlier page to return to.
        shadow.pushEntryToHistory(PAGE); // the history a real WebView keeps of the two loaded pages
        shadow.pushEntryToHistory(link);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back goes back one page, counted as one goBack call, and leaves the screen
        // open. The second Back finds nothing earlier and finishes the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(web.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());

        // With neither URL nor title extra, the page has no title when progress reaches 100, so
        // the fallback title is shown instead.
        WebViewActivity blank = open(WebViewActivity.class, new Intent());
        WebView none = (WebView) blank.findViewById(R.id.wv);
        shadowOf(none).getWebChromeClient().onProgressChanged(none, 100);
        assertEquals("无标题", blank.getTitle().toString());
    }

    /** J51: the share menu offers the title and URL through the system chooser. */
    @Test
    public void shareMenuOpensChooser() {
        WebViewActivity web = open(WebViewActivity.class,
                new Intent().putExtra("bk_webview_url", PAGE).putExtra("bk_webview_title", "感冒药"));
        // A title extra is shown as the screen title straight away, before any loading progress.
        assertEquals("感冒药", web.getTitle().toString());
        shadowOf(web).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as EXTRA_INTENT. Its text is a share word, the title
        // and the URL, joined by single spaces.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("分享 感冒药 " + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
