/*
 * Tests the three add-reminder screens, medication, expiry and purchase, checking the JSON that
 * TimingHelp's reminders() returns. openAdd logs in, caches a scanned product whose name and valid
 * date prefill the screens, and passes its product code. saved taps save, then checks that the
 * screen finished and set the static TimingListActivity.needRefresh so the list reloads. Dates are
 * worked out from today, so the expected JSON holds on whatever day the tests run.
 */
package com.just.vning.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.ProductBean;
import com.just.vning.util.DateUtil;
import com.just.vning.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.just.vning.TestUtil.dialogText;
import static com.just.vning.TestUtil.open;
import static com.just.vning.TestUtil.text;
import static com.just.vning.activity.TimingHelp.*;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class TimingAddTest {

    /** As the list opens it: the scanned product cached, its code passed. */
    private static <T extends Activity> T openAdd(Class<T> cls) {
        loggedIn();
        AppState.saveProduct(RuntimeEnvironment.getApplication(),
                JsonUtil.fromJson("{'prodname':'阿莫西林胶囊','validdate':'2028-02-28'}", ProductBean.class));
        return open(cls, new Intent().putExtra("bk_pro_productcode", "P0001"));
    }

    private static void saved(Activity a) {
        // Reset first so the check below shows this save set the flag.
        TimingListActivity.needRefresh = false;
        click(a, R.id.btn_save);
        waitToast("添加提醒成功");
        assertTrue(a.isFinishing() && TimingListActivity.needRefresh);
    }

    private static String day(int days) {
        // 86400000L is one day in milliseconds; the long literal keeps the product from
        // overflowing int, for example 30 days gives 2592000000.
        return DateUtil.formatDate(System.currentTimeMillis() + days * 86400000L);
    }

    /** J56: times kept in order over a date range; days and count computed on save. */
    @Test
    public void medicationReminderIsAdded() {
        TimingAddUseActivity a = openAdd(TimingAddUseActivity.class);
        assertEquals("阿莫西林胶囊的用药提醒", text(a, R.id.et_timing_con));
        // An end date of today + 2 makes a three-day range.
        click(a, R.id.ll_timing_date_e);
        pickDate(day(2));
        click(a, R.id.btn_add_time);
        pickTime(19, 0);
        click(a, R.id.btn_add_time);
        // The times go in as 19:00 then 08:00; the stored alert_timedot lists them sorted.
        pickTime(8, 0);
        saved(a);
        String d = day(0);
        // Three days times two daily times gives alert_count 6; the JSON is written with single
        // quotes, then turned into double quotes.
        assertTrue(reminders().contains(("'alert_model':'1','week_rule':'','alert_timedot':'" + d + " 08:00:00;" + d
                + " 19:00:00','alert_count':'6','alert_date':'" + d + " 00:00:00','alert_days':'3'").replace('\'', '"')));
    }

    /** J57 */
    @Test
    public void oneTimeReminderIsAdded() {
        TimingAddTimeActivity a = openAdd(TimingAddTimeActivity.class);
        click(a, R.id.ll_timing_time);
        pickTime(15, 30);
        // The label puts 上午 or 下午 before the 24-hour time.
        assertEquals("下午 15:30", text(a, R.id.tv_timing_time));
        saved(a);
        // The date part, 2028-02-28, is the cached product's validdate, so this reminder defaults
        // to the expiry day.
        assertTrue(reminders().contains("\"alert_type\":\"0\",\"content\":\"阿莫西林胶囊的过期提醒\",\"alert_model\":\"0\",\"week_rule\":\"\",\"alert_timedot\":\"2028-02-28 15:30:00\""));
    }

    /** J58: prefilled; the time picker writes the shown time; the fields it sends are stored. */
    @Test
    public void purchaseReminderIsAdded() {
        TimingAddBuyActivity a = openAdd(TimingAddBuyActivity.class);
        String d = day(10);
        // The purchase screen is prefilled for ten days ahead at 10:00.
        assertEquals(d + "上午 10:00", text(a, R.id.tv_timing_date) + text(a, R.id.tv_timing_time));
        click(a, R.id.ll_timing_time);
        pickTime(9, 15);
        saved(a);
        // One purchase time on one day gives alert_count and alert_days 1, with s_date the chosen
        // day.
        assertTrue(reminders().contains(("{'productcode':'P0001','productname':'阿莫西林胶囊','name':'阿莫西林胶囊','alert_type':'2','content':"
                + "'阿莫西林胶囊的购买提醒','alert_model':'2','week_rule':'','alert_timedot':'" + d + " 09:15:00','alert_count':'1','alert_date':'"
                + d + " 00:00:00','alert_days':'1','s_date':'" + d + "','status':'1'").replace('\'', '"')));
    }

    /** Past dates warn on each add screen; an empty title is not sent. */
    @Test
    public void addScreensCheckDatesAndTitle() {
        TimingAddTimeActivity time = openAdd(TimingAddTimeActivity.class);
        click(time, R.id.ll_timing_date);
        pickDate(day(-1));
        assertEquals("日期已过期", dialogText());
        // These screens open without a product code; the date check does not need one.
        TimingAddUseActivity use = open(TimingAddUseActivity.class, new Intent());
        click(use, R.id.ll_timing_date_e);
        pickDate(day(-1));
        assertEquals("结束日期无效", dialogText());
        TimingAddBuyActivity buy = open(TimingAddBuyActivity.class, new Intent());
        click(buy, R.id.ll_timing_date);
        pickDate(day(-1));
        assertEquals("提醒日期已过期", dialogText());
        // An empty title is refused by a toast before anything is sent, and the screen stays open.
        setText(buy, R.id.et_timing_title, "");
        click(buy, R.id.btn_save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
    }

    /** Times stay in order, one set twice is refused, and at 5 the add button hides until one goes. */
    @Test
    public void medicationTimesOrderedAndCapped() {
        TimingAddUseActivity a = openAdd(TimingAddUseActivity.class);
        // Five times reach the cap, so the add button container hides.
        for (int hour : new int[]{19, 8, 12, 21, 7}) {
            click(a, R.id.btn_add_time);
            pickTime(hour, 0);
        }
        assertEquals(View.GONE, a.addButtonContainer.getVisibility());
        // Child 0 holds 07:00, the earliest; changing it to 20:00 re-sorts the list.
        click(a.timeContainer.getChildAt(0));
        pickTime(20, 0);
        assertEquals(Arrays.asList("08:00", "12:00", "19:00", "20:00", "21:00"), a.timeList);
        // The views follow the sorted list, so 20:00 is the fourth view.
        assertEquals("20:00", ((TextView) a.timeContainer.getChildAt(3)).getText());
        // The first delete control removes 08:00, leaving four times and bringing the add button
        // back.
        click(((ViewGroup) a.findViewById(R.id.ll_timedot_desc)).getChildAt(0));
        assertEquals(View.VISIBLE, a.addButtonContainer.getVisibility());
        click(a, R.id.btn_add_time);
        pickTime(12, 0);
        // 12:00 already exists, so the duplicate is refused and the list stays at four.
        assertEquals("该提醒时间已存在", dialogText());
        assertEquals(4, a.timeContainer.getChildCount());
        assertEquals(Arrays.asList("12:00", "19:00", "20:00", "21:00"), a.timeList);
    }
}
