/*
 * Drives CheckActivity through what a logged-in user does after a product check is started. open()
 * builds the extras ProductActivity.startCheck sends, the AMap shadow delivers location fixes, and
 * the stubs server's Store is read before and after to confirm what the app sent. One server
 * serves the whole JVM, so counts are compared with values read at the start rather than fixed
 * numbers. Helpers read ItemInfo values, view visibility and the newest notify bar, and submit
 * taps the button and waits for the result panel.
 */
package com.just.vning.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.ShadowAMapLocationClient;
import com.just.vning.TestUtil;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.LocationHelper;
import com.just.vning.view.ItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.Store;

import static com.just.vning.ShadowAMapLocationClient.locate;
import static com.just.vning.TestUtil.idle;
import static com.just.vning.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowAMapLocationClient.class)
public class CheckActivityTest {
    static final String PHONE = "13800000001";

    /** Logged in, as the login gate before startCheck leaves it. */
    @Before
    public void login() {
        // Puts the signing identity and login flag in place before each test, after
        // AppTestLifecycle has cleared them.
        TestUtil.logIn(PHONE);
    }

    /** The intent ProductActivity.startCheck sends. */
    static CheckActivity open(String codeLv1, String productCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class);
        intent.putExtra("bk_pro_codelv", codeLv1).putExtra("bk_pro_productcode", productCode);
        return TestUtil.open(CheckActivity.class, intent);
    }

    static String value(CheckActivity a, int id) {
        // ItemInfo holds its text as a value, not as a TextView.
        return ((ItemInfo) a.findViewById(id)).getValue();
    }

    static int visibility(CheckActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static String submit(CheckActivity a) {
        TestUtil.click(a.findViewById(R.id.btn_check_submit));
        // waitFor runs the main looper between polls and fails after 15 s.
        TestUtil.waitFor("check result", () -> visibility(a, R.id.ll_check_result) == View.VISIBLE);
        return text(a, R.id.tv_check_info);
    }

    /** The text of the notify bar shown last, or null. */
    static String notice(CheckActivity a) {
        ViewGroup parent = (ViewGroup) a.findViewById(R.id.rl_notify);
        // The newest bar is rl_notify's last child and its text is the bar's last child; with no
        // children, getChildAt(-1) returns null, giving null.
        ViewGroup bar = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
        return bar == null ? null : ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText().toString();
    }

    /** The user waits until a new notify bar may show (DialogNotifier drops one within 2.9 s of the last). */
    static void notifyReady() {
        // Clears the static time DialogNotifier compares against, so the next notice is not
        // dropped.
        ReflectionHelpers.setStaticField(DialogNotifier.class, "lastNotifyTime", 0L);
    }

    /**
     * J34: a fix hides the tips bar; the check sends code and located region; the server's count,
     * regions and verdict show, the query is in the user's history; a second check counts one more.
     */
    @Test
    public void verifyWithLocatedRegion() {
        Store store = AppTestRunner.server().store();
        String code = "81690010000000000028";
        // Read first because other tests on the same server may already have queried this code.
        int before = store.queryTimes(code);
        CheckActivity a = open(code, "P0001");
        assertEquals(View.VISIBLE, visibility(a, R.id.tv_location_tips));
        // Error code 0 is treated as a successful fix, which hides the tips.
        locate(0, "浙江省", "杭州市", "西湖区");
        assertEquals(View.GONE, visibility(a, R.id.tv_location_tips));
        assertFalse(submit(a).contains("不在该商品的销售区域"));
        // The shown count is the server's count after this check, one above the baseline.
        assertEquals(String.valueOf(before + 1), value(a, R.id.ii_check_times));
        assertEquals("浙江省杭州市西湖区", value(a, R.id.ii_check_usr_region));
        assertEquals("浙江省、江苏省、上海市", value(a, R.id.ii_check_sale_region));
        List<?> history = store.history(PHONE);
        assertTrue(history.get(history.size() - 1).toString().contains("\"region_name\":\"浙江省杭州市西湖区\""));

        // A new screen for the same code; the count then stands two above the baseline.
        CheckActivity again = open(code, "P0001");
        submit(again);
        assertEquals(String.valueOf(before + 2), value(again, R.id.ii_check_times));
    }

    /** J34 mistake: a code that is not the product's is refused; the server's message shows in the bar. */
    @Test
    public void refusedCheckShowsServerMessage() {
        // A code that does not belong to P0004, so the server refuses it.
        CheckActivity a = open("81690010000000000011", "P0004");
        TestUtil.click(a.findViewById(R.id.btn_check_submit));
        TestUtil.waitFor("notice", () -> notice(a) != null);
        assertEquals("未查询到该商品信息，请谨防假冒", notice(a));
        assertEquals(View.GONE, visibility(a, R.id.ll_check_result));
    }

    /**
     * J35: a location error shows after 500 ms with a retry; retry locates again; a region picked by
     * hand becomes the check's region, and the server compares it with the sale region.
     */
    @Test
    public void locationFailureAndManualRegion() {
        CheckActivity a = open("81690030000000000017", "P0003");
        // A nonzero error code with an empty place makes the error panel show, but only after a
        // delay.
        locate(12, "", "", "");
        // At 400 ms the panel is still hidden; 100 ms more makes it show.
        idle(400);
        assertEquals(View.GONE, visibility(a, R.id.ll_location_error));
        idle(100);
        assertTrue(text(a, R.id.tv_location_error).startsWith("定位出错: 缺少定位权限"));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_location_error));
        assertEquals(View.VISIBLE, visibility(a, R.id.tv_location_retry));

        // Retry must replace the static location client, checked by identity.
        Object client = ReflectionHelpers.getStaticField(LocationHelper.class, "locationClient");
        TestUtil.click(a.findViewById(R.id.tv_location_retry));
        assertNotSame(client, ReflectionHelpers.getStaticField(LocationHelper.class, "locationClient"));
        assertEquals(View.GONE, visibility(a, R.id.ll_location_error));
        assertEquals(View.VISIBLE, visibility(a, R.id.tv_location_tips));
        locate(0, "广东省", "广州市", "天河区");
        assertEquals(View.GONE, visibility(a, R.id.tv_location_tips));

        // Seeds the region data the picker lists.
        RegionPickerTest.initRegions();
        TestUtil.click(a.findViewById(R.id.ii_check_region).findViewById(R.id.ll_item_info));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        RegionPickerIndexableActivity picker = TestUtil.open(RegionPickerIndexableActivity.class, pick);
        ListView list = (ListView) picker.findViewById(R.id.lv_region);
        // Picks the row by its shown text, so the test does not depend on row order.
        list.performItemClick(null, RegionPickerTest.rows(list).indexOf("浙江省杭州市"), 0);
        // Hands the picker's result intent back to CheckActivity as its activity result.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("浙江省杭州市", value(a, R.id.ii_check_region));
        // The region picked by hand lies outside the sale region, so the verdict names that.
        assertTrue(submit(a).contains("不在该商品的销售区域"));
        assertEquals("浙江省杭州市", value(a, R.id.ii_check_usr_region));
    }

    /** J37: the add-reminder dialog's three rows open the three reminder screens for this product. */
    @Test
    public void addReminderFromCheck() {
        CheckActivity a = open("81690010000000000035", "P0001");
        Class<?>[] screens = {TimingAddUseActivity.class, TimingAddTimeActivity.class, TimingAddBuyActivity.class};
        // The dialog's rows carry ids 0, 1 and 2, in the order of the screens array.
        for (int row = 0; row < 3; row++) {
            // Opened again on each pass because tapping a row closes the dialog.
            TestUtil.click(a.findViewById(R.id.btn_check_reminder));
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestUtil.click(dialog.findViewById(row));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[row].getName(), next.getComponent().getClassName());
            assertEquals("P0001", next.getStringExtra("bk_pro_productcode"));
            assertFalse(dialog.isShowing());
        }
    }

    /** J38: the add action puts the product into My products and shows the info; a second add is refused, shown the same way. */
    @Test
    public void addToMyProducts() {
        Store store = AppTestRunner.server().store();
        int before = store.myProducts(PHONE).size();
        CheckActivity a = open("81690020000000000021", "P0002");
        TestUtil.click(a.findViewById(R.id.btn_check_add));
        TestUtil.waitFor("notice", () -> notice(a) != null);
        assertEquals("添加成功", notice(a));
        assertEquals(before + 1, store.myProducts(PHONE).size());
        List<?> mine = store.myProducts(PHONE);
        // The new entry is appended at index before.
        assertTrue(mine.get(before).toString().contains("\"productname\":\"布洛芬缓释胶囊\""));
        // Lets the first bar's time run out; notifyReady then resets the throttle so the second
        // notice shows.
        idle(5000);
        notifyReady();
        TestUtil.click(a.findViewById(R.id.btn_check_add));
        TestUtil.waitFor("notice", () -> notice(a) != null);
        assertEquals("该商品已在我的物品中", notice(a));
        // The refused add leaves the count unchanged.
        assertEquals(before + 1, store.myProducts(PHONE).size());
    }

    /** J39: the report form checks its empty fields, takes the date from the picker, and closes after the server's confirm. */
    @Test
    public void reportProduct() {
        Store store = AppTestRunner.server().store();
        CheckActivity a = open("81690050000000000013", "P0005");
        TestUtil.click(a.findViewById(R.id.btn_check_report));
        ProductReportActivity r = TestUtil.open(ProductReportActivity.class, shadowOf(a).getNextStartedActivity());
        View submit = r.findViewById(R.id.btn_report_submit);
        TestUtil.click(submit);
        // Submitting an empty form first complains about the missing date.
        assertEquals("请选择购买日期", ShadowToast.getTextOfLatestToast());
        TestUtil.click(r.findViewById(R.id.ll_report_date));
        // Runs the posted work so the date picker dialog is shown.
        idle(0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 10 appears as 11 in the formatted text.
        picker.updateDate(2026, 10, 20);
        TestUtil.click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        idle(0);
        assertEquals("2026-11-20", text(r, R.id.tv_report_date));
        TestUtil.click(submit);
        assertEquals("请填写购买地点", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_report_place)).setText("杭州市西湖区药店");
        TestUtil.click(submit);
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_report_content)).setText("包装印刷模糊");
        // Baseline so the new complaint is found at index before.
        int before = store.complaints().size();
        TestUtil.click(submit);
        // Waits for a dialog other than the date picker, which is the server's confirmation.
        TestUtil.waitFor("confirm", () -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        List<?> complaints = store.complaints();
        String complaint = complaints.get(before).toString();
        // Checks each field the form filled against the stored complaint's JSON text.
        for (String field : new String[]{"\"content\":\"包装印刷模糊\"", "\"buydate\":\"2026-11-20\"", "\"user_number\":\"" + PHONE + "\""}) {
            assertTrue(complaint, complaint.contains(field));
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("投诉已提交，感谢您的反馈", text(confirm, R.id.tv_dialog_con));
        // Confirming the dialog finishes the report screen.
        TestUtil.click(confirm.findViewById(R.id.btn_dialog_sure));
        assertTrue(r.isFinishing());
    }
}
