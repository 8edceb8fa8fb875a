/*
 * Robolectric tests that drive the main screen, ViewPagerActivity, through its tabs, home page,
 * messages tab and user page, against the test server from AppTestRunner. Before each test a fresh
 * activity is built, and the test waits until the home notices and forum directories have been
 * drawn. Tests then act through clicks, key events, raw touch events or direct calls on the
 * HomePage and UserCenter instances, and check views, toasts, started intents and preferences.
 * Some tests change shared state: userCenterRows sets AppState's login fields, and messagesTab
 * stops the server and always replaces it in a finally block.
 */
package com.just.vning.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.activity.MyProductActivity;
import com.just.vning.activity.RegistActivity;
import com.just.vning.activity.ViewPagerActivity;
import com.just.vning.app.AppState;
import com.just.vning.service.RemindServ;
import com.just.vning.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MainScreenTest {

    /**
     * Set again before each test by openMainScreen. notices and dirs are the home page's two
     * containers, whose rows the tests count.
     */
    private Activity activity;
    private LinearLayout notices;
    private LinearLayout dirs;

    @Before
    public void openMainScreen() {
        activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        notices = (LinearLayout) activity.findViewById(R.id.ll_notice);
        dirs = (LinearLayout) activity.findViewById(R.id.ll_post_dirs);
        // Holds every test until both containers have rows, so each one starts after the home data
        // has been drawn.
        TestUtil.waitFor("home data", () -> notices.getChildCount() > 0 && dirs.getChildCount() > 0);
    }

    /** J3: tabs switch page, icon and text colour; the reminder service starts; Back twice exits. */
    @Test
    public void tabsServiceAndBack() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        TextView info = (TextView) activity.findViewById(R.id.tv_menu_info);
        // The label colour before any click serves as the unselected colour. Selecting the info
        // tab changes it, and selecting another tab restores it.
        int normal = info.getCurrentTextColor();
        TestUtil.click(activity.findViewById(R.id.rl_menu_info));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(info.getCurrentTextColor() != normal);
        TestUtil.click(activity.findViewById(R.id.rl_menu_my));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(normal, info.getCurrentTextColor());
        // The service start was recorded during setup and is read only now. getNextStartedService
        // returns null if nothing was started, so a missing start fails here on getComponent.
        assertEquals(RemindServ.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // The first Back only shows the exit toast and keeps the activity. The second Back, sent
        // with the clock not advanced, finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(activity.getString(R.string.welcome_exit_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    /** J4: at most five recall notices, name, reason and MM-DD; a malformed date stops the rows. */
    @Test
    public void recallNotices() {
        // Exactly five rows are expected. The first row's time shows the month and day cut from
        // the notice's date.
        assertEquals(5, notices.getChildCount());
        assertEquals("复方感冒灵颗粒", text(notices.getChildAt(0), R.id.item_title));
        assertEquals("含量测定不符合规定", text(notices.getChildAt(0), R.id.item_content));
        assertEquals("12-10", text(notices.getChildAt(0), R.id.item_time));

        // Three items: the first is well formed, the second has no reason and a date without
        // dashes, and the third is well formed. Only one row is left afterwards, so the malformed
        // date ends row building rather than being skipped.
        HomePage.getInstance().applyNotices("[{\"productname\":\"甲\",\"recallreson\":\"乙\",\"recalldate\":\"2024-01-02 08:00\"},"
                + "{\"productname\":\"丙\",\"recalldate\":\"20240102\"},{\"productname\":\"丁\",\"recalldate\":\"2024-01-03 08:00\"}]");
        assertEquals(1, notices.getChildCount());
    }

    /** J5: two directories a row with count; the reply is cached and drawn at once next time, with no dialog. */
    @Test
    public void forumDirectoriesCached() {
        // Each row holds two directories, left (_l) and right (_r), and the count is shown in
        // parentheses.
        View row = dirs.getChildAt(0);
        assertEquals("用药常识", text(row, R.id.tv_post_dir_title_l));
        assertEquals("(23)", text(row, R.id.tv_post_dir_count_l));
        assertEquals("慢病管理", text(row, R.id.tv_post_dir_title_r));
        // The reply is kept in preferences under bk_dir_cache, which the second activity below
        // draws from.
        String cache = PrefsUtil.getString(activity, "bk_dir_cache");
        assertTrue(cache.contains("用药常识"));

        // The number of dialogs shown so far. A second main screen drawn from the cache must not
        // add any.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        LinearLayout cached = (LinearLayout) again.findViewById(R.id.ll_post_dirs);
        // Two rows exist right after setup, with no waiting, so they come from the cache and not
        // from a new reply.
        assertEquals(2, cached.getChildCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** J6: pulling the home page down reloads the notices and stops the refresh. */
    @Test
    public void pullToRefreshReloads() throws InterruptedException {
        final PtrFrameLayout ptr = (PtrFrameLayout) activity.findViewById(R.id.material_style_ptr_frame);
        // Empties the notices so that five rows afterwards can only come from the reload.
        notices.removeAllViews();
        long t = SystemClock.uptimeMillis();
        // All events share one time stamp. The finger moves from y=100 to y=600 in 25 steps of 20
        // pixels, a pull the asserts require to start a refresh.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The header scrolls frame by frame (its scroller re-posts itself), so the clock moves one frame per task.
        for (int i = 0; i < 3000 && !(notices.getChildCount() == 5 && !ptr.isRefreshing()); i++) {
            // Runs one queued main-looper task, or sleeps briefly so the network reply on another
            // thread can arrive. The loop ends on five rows with refreshing stopped, or after 3000
            // rounds, which is 3000 × 16 ms = 48 s of fake clock.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        assertEquals(5, notices.getChildCount());
        assertFalse(ptr.isRefreshing());
    }

    /** J7: the gift tile shows its tips in the notify bar. */
    @Test
    public void giftTileNotifies() {
        // After the tap, the tip text must appear somewhere inside the notify bar, which find
        // searches.
        TestUtil.click(activity.findViewById(R.id.ll_func_gift));
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.rl_notify);
        assertTrue(bar.getChildCount() > 0);
        assertTrue(find(bar, activity.getString(R.string.func_gift_tips)));
    }

    /**
     * Depth-first walk of v and all its descendants. It returns true on the first TextView whose
     * text equals the given text exactly, and false when none does.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** J8: the messages tab lists the notices; pulling it down reloads them; a failed reload stops too. */
    @Test
    public void messagesTab() {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Six items from the initial load. The reload below must leave the count at six rather
        // than add to it.
        assertEquals(6, list.getAdapter().getItemCount());
        final BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.bga_rf);
        // Starts the reload as a pull would. The wait ends only when loading is over, six items
        // remain and the layout is back to IDLE.
        refresh.beginRefreshing();
        TestUtil.waitFor("reload", () -> !refresh.isLoadingMore() && list.getAdapter().getItemCount() == 6
                && refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);

        // With the server stopped the reload fails, and the layout must still return to IDLE. The
        // finally block replaces the server even if the wait throws, so later tests have one.
        AppTestRunner.server().stop();
        try {
            refresh.beginRefreshing();
            TestUtil.waitFor("failed reload", () -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        } finally {
            AppTestRunner.freshServer();
        }
    }

    /** J9: the user page shows the user; its rows open their screens through the login gate. */
    @Test
    public void userCenterRows() {
        // Opens the user page, and idle runs posted work so that its rows exist before the lookup.
        TestUtil.click(activity.findViewById(R.id.rl_menu_my));
        TestUtil.idle();
        View row = activity.findViewById(R.id.cv_user_pro).findViewById(R.id.ll_info);
        // Not yet logged in, so the tap goes to the registration screen instead of the row's own
        // screen.
        TestUtil.click(row);
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), gate.getComponent().getClassName());

        // Sets the login state directly, and refreshUser redraws the name, so the next tap passes
        // the gate.
        AppState.loggedIn = true;
        AppState.userInfo.setUsername("张晓明");
        UserCenter.getInstance().refreshUser();
        assertEquals("张晓明", text(activity.findViewById(R.id.ll_user), R.id.tv_user_name));
        TestUtil.click(row);
        assertEquals(MyProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
