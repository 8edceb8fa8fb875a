/*
 * Exercises the reminder list screen in five tests. They cover loading the seeded user's three
 * reminders and mirroring them to RemindServ and the calendar provider, the missing calendar
 * permission warning, adding through a scan, swipe delete, and the detail screen's edit and
 * delete. Each test calls loggedIn first and opens the list through openList, which waits for the
 * three rows. Rows are read through row, which lays out the RecyclerView so its children exist.
 * Outcomes are checked in the server store, the calendar tables, the started intents and the
 * static TimingListActivity.needRefresh flag.
 */
package com.just.vning.activity;

import com.just.vning.TestUtil;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.just.core.b.AppConfig;
import com.just.vning.*;
import com.just.vning.app.AppState;
import com.just.vning.service.RemindServ;
import com.just.vning.util.RemindHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.just.vning.TestUtil.dialogText;
import static com.just.vning.TestUtil.open;
import static com.just.vning.TestUtil.text;
import static com.just.vning.activity.TimingHelp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TimingListTest {

    private static TimingListActivity openList(Intent intent) {
        TimingListActivity list = open(TimingListActivity.class, intent);
        // The seeded user has three reminders, and waiting for all of them keeps tests from
        // reading a half-loaded list.
        TestUtil.waitFor("list", () -> list.adapter.getItemCount() == 3);
        return list;
    }

    private static View row(TimingListActivity list, int i, int id) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        // The RecyclerView has child views only after a measure and layout pass. The 1080×1920
        // bounds give the rows room.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i).findViewById(id);
    }

    private static String rowText(TimingListActivity list, int i) {
        // The leading empty string makes the three CharSequences join as one String.
        return "" + ((TextView) row(list, i, R.id.item_title)).getText() + ((TextView) row(list, i, R.id.item_date)).getText()
                + ((TextView) row(list, i, R.id.item_content)).getText();
    }

    /** J52: home tile → login → the reminders, their time points stored for RemindServ and put in the calendar. */
    @Test
    public void homeTileLoadsListAndMirrorsIt() {
        loggedIn();
        // The app state is marked logged out, so the tile has to pass the login step before the
        // list opens.
        AppState.loggedIn = false;
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under the calendar authority, so CalendarManager's writes
        // land in this in-memory provider.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        TestUtil.knownUser(PHONE);

        ViewPagerActivity main = open(ViewPagerActivity.class, new Intent());
        TestUtil.click(main.findViewById(R.id.ll_func_timing));
        Intent next = TestUtil.nextStarted(main);
        while (shadowOf(app).getNextStartedService() != null) ;
        TimingListActivity list = openList(next);
        TestUtil.waitFor("sync", () -> shadowOf(app).peekNextStartedService() != null);
        // The list passes the computed time points to RemindServ.
        assertEquals(RemindServ.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("阿莫西林胶囊服药提醒用药提醒下次提醒: 2027-01-05 08:00", rowText(list, 0));
        assertEquals("布洛芬缓释胶囊的购买提醒购买提醒已关闭", rowText(list, 2));
        // 3 times × 7 days + 1; the one switched off gives none
        assertEquals(22, RemindHelper.loadReminds(app).size());
        // The calendar gets one event per stored time point, so it also holds 22.
        assertEquals(22, calendar.tables.get("events").size());

        // a failed load empties the list and the calendar
        AppConfig.userId = "bad";
        // A refresh is started by hand so that the failing load runs on the open list.
        list.refreshLayout.beginRefreshing();
        TestUtil.waitFor("failure", () -> list.adapter.getItemCount() == 0);
        // A failed load also deletes the mirrored calendar events.
        assertEquals(0, calendar.tables.get("events").size());
    }

    @Test
    public void noCalendarAccessWarns() {
        loggedIn();
        // The permissions are denied here, after loggedIn granted them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CALENDAR);
        TimingListActivity list = openList(new Intent());
        // The callback is called directly, as if the user refused both. -1 is
        // PackageManager.PERMISSION_DENIED.
        list.onRequestPermissionsResult(1, CALENDAR, new int[]{-1, -1});
        TestUtil.waitFor("tips", () -> list.permissionTipsLayout.getVisibility() == View.VISIBLE);
        assertEquals("缺少访问日历权限，提醒可能不生效!", dialogText());
    }

    /** J53: add → scan in return mode → product → type dialog → add screen; a tap outside only closes. */
    @Test
    public void addScansProductThenOpensChosenScreen() {
        loggedIn();
        TimingListActivity list = openList(new Intent());
        shadowOf(list).clickMenuItem(R.id.menu_add);
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("bk_timing_key", false));
        Intent codes = new Intent().putExtra("bk_pro_codelv", "81690010000000000011").putExtra("bk_pro_productcode", "P0001");

        // Result code 1 with the two codes makes the list load the product and show the type
        // dialog.
        shadowOf(list).receiveResult(scan, 1, codes);
        TestUtil.waitFor("dialog", () -> list.selectDialog != null && list.selectDialog.isShowing());
        // ACTION_OUTSIDE at negative coordinates is a touch outside the dialog window.
        list.selectDialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertFalse(list.selectDialog.isShowing());
        // Closing the dialog by an outside touch starts no add screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        // The same scan result is delivered again, and the dialog field is shown anew.
        shadowOf(list).receiveResult(scan, 1, codes);
        TestUtil.waitFor("dialog", () -> list.selectDialog.isShowing());
        // The dialog's options carry integer ids, and id 2 opens the buy reminder screen with the
        // scanned product code.
        TestUtil.click(list.selectDialog.findViewById(2));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(TimingAddBuyActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("P0001", add.getStringExtra("bk_pro_productcode"));
        // The scanned product is kept in AppState for the add screen.
        assertEquals("阿莫西林胶囊", AppState.loadProduct(list).getProdname());
    }

    /** J54: a row's delete → confirm → app_alert_del; the list reloads without it. */
    @Test
    public void swipeDeleteRemovesReminder() {
        loggedIn();
        TimingListActivity list = openList(new Intent());
        // The task id is captured before deleting, so the server check can look for that exact id.
        String taskid = list.timingList.get(0).getTaskid();
        TestUtil.click(row(list, 0, R.id.iv_swipeitem_delete));
        confirm();
        waitToast("删除成功");
        // The reload after the delete leaves two rows.
        TestUtil.waitFor("reload", () -> list.adapter.getItemCount() == 2);
        assertFalse(reminders().contains(taskid));
    }

    /** J55: a row opens the detail; edit by its model and the returned bk_timing shows; delete closes. */
    @Test
    public void detailShowsEditsAndDeletes() {
        loggedIn();
        TimingListActivity list = openList(new Intent());
        // Tapping the swipe item's body, not its delete button, starts the detail.
        TestUtil.click(row(list, 0, R.id.sil_swipeitem));
        TimingDetailActivity detail = open(TimingDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Reminder 0 runs for seven days, with three times a day.
        assertEquals("2027-01-05 至 2027-01-11", text(detail, R.id.tv_timing_date));
        assertEquals("08:00  12:30  19:00", text(detail, R.id.tv_timing_time));

        click(detail, R.id.btn_edit);
        // The edit screen is started for a result, so its intent is reused to open it and to
        // return to the detail.
        Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        TimingEditDaysActivity edit = open(TimingEditDaysActivity.class, editIntent);
        setText(edit, R.id.et_timing_title, "早中晚服药");
        click(edit, R.id.btn_save);
        TestUtil.waitFor("saved", edit::isFinishing);
        // The edit screen's result code and intent are handed to the detail by hand, as it would
        // receive them on return.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("早中晚服药", text(detail, R.id.tv_timing_title));

        // The flag is cleared first, so the assertion below proves that the delete sets it.
        TimingListActivity.needRefresh = false;
        click(detail, R.id.btn_delete);
        confirm();
        waitToast("删除成功");
        assertTrue(detail.isFinishing() && TimingListActivity.needRefresh);
        // The server keeps the other two reminders.
        assertEquals(2, AppTestRunner.server().store().reminders(PHONE).size());
    }
}
