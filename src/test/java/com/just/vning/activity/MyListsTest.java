/*
 * Robolectric tests cover the user's product, favourite and query-history lists, each reached by
 * tapping a user-center row of the main screen as a seeded user. A few further tests cover the
 * recall notice detail and its dial action. Every test starts on a fresh stub server. Rows are
 * read as title|content|date strings once both the adapter and the laid-out children reach the
 * expected count. Swipe rows are driven with synthetic touch gestures: a drag of 0 acts as a tap,
 * and a drag of -300 slides a row open to uncover its delete icon. The resulting confirm dialog is
 * answered through its button ids, and server state after deletions is checked through the store.
 */
package com.just.vning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.util.UserTokenStore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.just.vning.TestUtil.nextStarted;
import static com.just.vning.TestUtil.openStarted;
import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J40-J45: the user's lists, reached from the user-center rows of the main screen, and the notice detail. */
@RunWith(AppTestRunner.class)
public class MyListsTest {

    /**
     * Seeded user with 2 added products, 2 product and 2 post favourites, and 3 query-history
     * rows.
     */
    static final String ME = "13800000001";

    static Activity main() {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // at once.
        return Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
    }

    /** The main screen, with the seeded user's identity stored as registration leaves it. */
    static Activity mainAs(String phone) {
        Activity main = main();
        // Stores the seeded identity after the screen is built, so a row's login gate can log in
        // with it when the row is tapped.
        UserTokenStore.saveUserToken(main, TestUtil.knownUser(phone));
        return main;
    }

    /** Taps a user-center row of the main screen as this user; its login gate logs in first. */
    static <T extends Activity> T fromUserCenter(String phone, int row, Class<T> screen) {
        return TestUtil.fromUserCenter(mainAs(phone), row, screen);
    }

    static RecyclerView rows(Activity a, int count) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_list);
        // Both counts must match because row() reads laid-out children by index. The adapter can
        // already hold the rows before layout has produced their child views.
        TestUtil.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    static String row(RecyclerView list, int i) {
        View v = list.getChildAt(i);
        // A row whose text views are empty reads as "||"; rowDates relies on this.
        return text(v, R.id.item_title) + "|" + text(v, R.id.item_content) + "|" + text(v, R.id.item_date);
    }

    /** A finger on the row moving dx to the side (0 = a tap), then the frames that follow. */
    static void touch(View v, int dx) {
        // All events share down time t so they form one gesture; each move is 10 ms after the
        // previous one, and the up comes at t + 110.
        long t = SystemClock.uptimeMillis();
        // Touches 10 px inside the right edge at half height, then moves in 10 equal steps to x +
        // dx. For dx = -300, that is 30 px per step and a final x 300 px further left.
        float x = v.getWidth() - 10, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // One second of idle lets the row finish settling before isOpen reads its position or a
        // child is clicked.
        TestUtil.idle(1000);
    }

    static boolean isOpen(View swipeRow) {
        // The row counts as open when its second child's left edge is below zero, that is, slid
        // left.
        return ((ViewGroup) swipeRow).getChildAt(1).getLeft() < 0;
    }

    /** Swipes the row open and taps its delete action; returns the confirm dialog. */
    static Dialog delete(RecyclerView list, int i) {
        // The row has to be swiped open before its delete icon can be tapped.
        touch(list.getChildAt(i), -300);
        TestUtil.click(list.getChildAt(i).findViewById(R.id.iv_swipeitem_delete));
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int button) {
        TestUtil.click(dialog.findViewById(button));
    }

    @Before
    public void seededServer() {
        AppTestRunner.freshServer();
    }

    @Test
    public void myProductsShowAndOpen() {
        MyProductActivity a = fromUserCenter(ME, R.id.cv_user_pro, MyProductActivity.class);
        RecyclerView list = rows(a, 2);
        assertEquals("板蓝根颗粒|澄江康济制药有限公司|12-06", row(list, 0));
        assertEquals("阿莫西林胶囊|澄江康济制药有限公司|11-28", row(list, 1));
        // A drag of 0 is a tap, which opens the product page with the row's code as bk_pro_codelv.
        touch(list.getChildAt(0), 0);
        assertEquals("81690040000000000010", nextStarted(a).getStringExtra("bk_pro_codelv"));
    }

    @Test
    public void deleteMyProduct() {
        MyProductActivity a = fromUserCenter(ME, R.id.cv_user_pro, MyProductActivity.class);
        Dialog dialog = delete(rows(a, 2), 0);
        assertEquals("删除添加的商品: 板蓝根颗粒", text(dialog, R.id.tv_dialog_con));
        // The right button keeps the row: the next delete still finds 2 rows. The left button then
        // confirms, leaving 1 row.
        press(dialog, R.id.btn_dialog_right);
        press(delete(rows(a, 2), 0), R.id.btn_dialog_left);
        assertEquals("阿莫西林胶囊|澄江康济制药有限公司|11-28", row(rows(a, 1), 0));
        // The server store agrees with the list: one added product is left.
        assertEquals(1, AppTestRunner.server().store().myProducts(ME).size());
    }

    @Test
    public void myFavouritesBothTabs() {
        MyCollectActivity a = fromUserCenter(ME, R.id.cv_user_collect, MyCollectActivity.class);
        RecyclerView list = rows(a, 2);
        assertEquals("布洛芬缓释胶囊|北辰百川药业股份有限公司|12-03", row(list, 0));
        touch(list.getChildAt(0), 0);
        assertEquals("81690020000000000014", nextStarted(a).getStringExtra("bk_pro_codelv"));
        // The post tab reuses the same RecyclerView, so list keeps being valid after the switch.
        TestUtil.click(a.findViewById(R.id.btn_collect_post));
        TestUtil.waitFor("post rows", () -> row(list, 0).startsWith("孕期感冒了怎么办|"));
        // The content is matched by pattern because only its start is fixed; any longer text is
        // allowed before the date.
        assertTrue(row(list, 1), row(list, 1).matches("胶囊能不能拆开吃\\|许多胶囊的外壳有保护药物.*\\|12-08"));
        touch(list.getChildAt(0), 0);
        // The first post favourite opens the web screen with a page URL. The second opens the
        // native post screen with the post JSON.
        assertTrue(openStarted(WebViewActivity.class, nextStarted(a)).getIntent().getStringExtra("bk_webview_url").endsWith("/post/301.html"));
        touch(list.getChildAt(1), 0);
        assertTrue(nextStarted(a).getStringExtra("bk_forum_post").contains("\"postid\":\"105\""));
    }

    @Test
    public void cancelFavourite() {
        MyCollectActivity a = fromUserCenter(ME, R.id.cv_user_collect, MyCollectActivity.class);
        // Deletes product favourite row 1 but keeps it with the right button. Then a post
        // favourite is deleted with the left button.
        Dialog dialog = delete(rows(a, 2), 1);
        assertEquals("删除商品", text(dialog, R.id.tv_dialog_title));
        press(dialog, R.id.btn_dialog_right);
        TestUtil.click(a.findViewById(R.id.btn_collect_post));
        RecyclerView list = rows(a, 2);
        TestUtil.waitFor("post rows", () -> row(list, 0).startsWith("孕期感冒了怎么办|"));
        dialog = delete(list, 0);
        assertEquals("删除收藏的帖子: 孕期感冒了怎么办", text(dialog, R.id.tv_dialog_con));
        press(dialog, R.id.btn_dialog_left);
        assertTrue(row(rows(a, 1), 0).startsWith("胶囊能不能拆开吃|"));
        // The server held 2 product and 2 post favourites. Only the confirmed post deletion took
        // effect, leaving 3.
        assertEquals(3, AppTestRunner.server().store().favourites(ME).size());
    }

    @Test
    public void queryHistoryAndDetail() {
        MyValidationActivity a = fromUserCenter(ME, R.id.cv_user_check_history, MyValidationActivity.class);
        RecyclerView list = rows(a, 3);
        assertEquals("板蓝根颗粒|浙江省杭州市西湖区|12-06", row(list, 0));
        TestUtil.click(list.getChildAt(0));
        View detail = openStarted(MyValidationDetailActivity.class, nextStarted(a)).findViewById(android.R.id.content);
        assertEquals("板蓝根颗粒", text(detail.findViewById(R.id.cv_name), R.id.info_content));
        assertEquals("2026-12-06 18:25:00", text(detail.findViewById(R.id.cv_time), R.id.info_content));
        assertEquals("浙江省杭州市西湖区", text(detail.findViewById(R.id.cv_region), R.id.info_content));
        // Stopping the server makes the next refresh fail; the list is expected to end with 0
        // rows. The finally block starts a fresh server even if that wait fails.
        AppTestRunner.server().stop();
        try {
            a.refreshLayout.beginRefreshing();
            rows(a, 0);
        } finally {
            AppTestRunner.freshServer();
        }
    }

    @Test
    public void noticeDetailAndDial() {
        Activity main = main();
        ViewGroup notices = (ViewGroup) main.findViewById(R.id.ll_notice);
        TestUtil.waitFor("notices", () -> notices.getChildCount() > 0);
        TestUtil.click(notices.getChildAt(0).findViewById(R.id.ll_notice_layout));
        NoticeInfoActivity a = openStarted(NoticeInfoActivity.class, nextStarted(main));
        View info = a.findViewById(android.R.id.content);
        assertEquals("复方感冒灵颗粒", text(info.findViewById(R.id.cv_notice_name), R.id.tv_item_info_value));
        assertEquals("2026-12-10", text(info.findViewById(R.id.cv_notice_recalldate), R.id.tv_item_info_value));
        assertEquals("请立即停止使用该批次产品，可凭购药凭证至原购买药店办理退货", text(info.findViewById(R.id.cv_notice_comment), R.id.tv_item_info_value));
        // Tapping the phone row shows a dial confirm. Its left button sends the notice's number as
        // a tel: URI.
        TestUtil.click(info.findViewById(R.id.cv_notice_phone).findViewById(R.id.ll_item_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拨号", text(dialog, R.id.tv_dialog_title));
        press(dialog, R.id.btn_dialog_left);
        assertEquals("tel:02085550101", nextStarted(a).getDataString());
    }

    @Test
    public void noticeDetailWithoutNotice() {
        // Built without a notice extra: key labels still show, values are empty, and the phone row
        // is not clickable, so no dial confirm can open.
        NoticeInfoActivity a = Robolectric.buildActivity(NoticeInfoActivity.class).setup().get();
        View phone = a.findViewById(R.id.cv_notice_phone);
        assertEquals("联系电话", text(phone, R.id.tv_item_info_key));
        assertEquals("", text(phone, R.id.tv_item_info_value));
        assertFalse(phone.findViewById(R.id.ll_item_info).isClickable());
    }

    /** Rule: the server keeps favourites per user; another user's never show. */
    @Test
    public void favouritesArePerUser() {
        // A second seeded user with one product favourite and no post favourites, so the first
        // user's favourites must not appear.
        MyCollectActivity a = fromUserCenter("13900000002", R.id.cv_user_collect, MyCollectActivity.class);
        assertEquals("氯雷他定片|北辰百川药业股份有限公司|12-09", row(rows(a, 1), 0));
        TestUtil.click(a.findViewById(R.id.btn_collect_post));
        rows(a, 0);
    }

    /** Rule: opening one swipe row closes the open one. */
    @Test
    public void swipeRowsCloseEachOther() {
        MyProductActivity a = fromUserCenter(ME, R.id.cv_user_pro, MyProductActivity.class);
        RecyclerView list = rows(a, 2);
        // A drag of -300 opens row 0. Opening row 1 afterwards must close row 0 again.
        touch(list.getChildAt(0), -300);
        assertTrue(isOpen(list.getChildAt(0)));
        touch(list.getChildAt(1), -300);
        assertTrue(isOpen(list.getChildAt(1)));
        assertFalse(isOpen(list.getChildAt(0)));
    }

    /** Rule: every list shows a row's date as MM-dd, and a malformed date as nothing. */
    @Test
    public void rowDates() throws Exception {
        // Three dates: eight digits without separators, empty, and a full date-time. Only the full
        // date-time is expected to show, as 01-02. The other two show nothing, as do the missing
        // title and content.
        JSONArray items = new JSONArray();
        // Each item sets all three date keys, because the three lists can read different keys for
        // the row date.
        for (String date : new String[]{"20261206", "", "2027-01-02 08:00:00"})
            items.put(new org.json.JSONObject().put("create_time", date).put("fav_time", date).put("querydate", date));
        // One main screen opens all three lists, so the identity is stored once.
        Activity main = mainAs(ME);
        MyProductActivity p = TestUtil.fromUserCenter(main, R.id.cv_user_pro, MyProductActivity.class);
        // Each list's own server rows must arrive first, so that a late reply cannot overwrite the
        // injected items.
        rows(p, 2);
        p.adapter.setItems(items);
        MyCollectActivity c = TestUtil.fromUserCenter(main, R.id.cv_user_collect, MyCollectActivity.class);
        rows(c, 2);
        // Favourites take new items through updateList rather than through adapter.setItems.
        c.updateList(items);
        MyValidationActivity v = TestUtil.fromUserCenter(main, R.id.cv_user_check_history, MyValidationActivity.class);
        rows(v, 3);
        v.adapter.setItems(items);
        // Every list must show the same three rows, which checks the date rule across all three
        // adapters.
        for (Activity a : new Activity[]{p, c, v}) {
            RecyclerView list = rows(a, 3);
            assertEquals("||", row(list, 0));
            assertEquals("||", row(list, 1));
            assertEquals("||01-02", row(list, 2));
        }
    }
}
