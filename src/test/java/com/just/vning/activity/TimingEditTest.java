/*
 * Drives the two reminder edit screens with a seeded reminder passed in as the bk_timing extra,
 * then checks what the save sends to the test server. openEdit gives reminder 0 to the multi-day
 * screen and reminder 1 to the one-time screen. Each test starts with loggedIn, so the server
 * holds freshly seeded reminders. The TimingHelp steps tap views, idle the looper and answer the
 * pickers, and saved rows are matched as substrings of the server's reminder list JSON.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.just.vning.TestUtil.dialogText;
import static com.just.vning.TestUtil.open;
import static com.just.vning.TestUtil.text;
import static com.just.vning.activity.TimingHelp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TimingEditTest {

    /**
     * The extra carries the server's own JSON for reminder i, so the screen is prefilled from the
     * same text the other screens pass on.
     */
    private static <T extends android.app.Activity> T openEdit(Class<T> cls, int i) {
        return open(cls, new Intent().putExtra("bk_timing", seeded(i)));
    }

    /** J59: prefilled; times, end date and status changed; days and count computed on save, bk_timing returned. */
    @Test
    public void multiDayReminderIsEdited() {
        loggedIn();
        TimingEditDaysActivity a = openEdit(TimingEditDaysActivity.class, 0);
        assertEquals("2027-01-11上午 08点00分", text(a, R.id.tv_timing_date_e) + ((TextView) a.timeContainer.getChildAt(0)).getText());
        click(a, R.id.btn_add_time);
        pickTime(21, 30);
        // The expected save has no 12:30, so tapping entry 1 of this list removes that seeded
        // time, while the 21:30 just picked is added.
        click(((ViewGroup) a.findViewById(R.id.ll_timedot_desc)).getChildAt(1));
        click(a.timeContainer.getChildAt(0));
        pickTime(9, 0);
        click(a, R.id.ll_timing_date_e);
        pickDate("2027-01-08");
        click(a, R.id.sv_status);
        click(a, R.id.btn_save);
        TestUtil.waitFor("saved", a::isFinishing);
        // The count works out as follows: 2027-01-05 to 2027-01-08 is 4 days, and 4 days times 3
        // time points gives 12. Status 0 comes from the single switch tap.
        assertTrue(reminders().contains("\"alert_timedot\":\"2027-01-05 09:00:00;2027-01-05 19:00:00;2027-01-05 21:30:00\",\"alert_count\":\"12\",\"alert_date\":\"2027-01-05 00:00:00\",\"alert_days\":\"4\",\"s_date\":\"2027-01-05\",\"status\":\"0\""));
        // Result code 1 with the updated JSON is what the detail screen receives back.
        assertTrue(shadowOf(a).getResultCode() == 1 && shadowOf(a).getResultIntent().getStringExtra("bk_timing").contains("\"alert_count\":\"12\""));
    }

    /** J60 */
    @Test
    public void oneTimeReminderIsEdited() {
        loggedIn();
        TimingEditOnceActivity a = openEdit(TimingEditOnceActivity.class, 1);
        assertEquals("上午 09:00", text(a, R.id.tv_timing_time));
        click(a, R.id.ll_timing_date);
        pickDate("2027-04-02");
        click(a, R.id.ll_timing_time);
        pickTime(14, 0);
        // The label keeps the 24-hour figure and adds the afternoon marker.
        assertEquals("下午 14:00", text(a, R.id.tv_timing_time));
        click(a, R.id.sv_status);
        click(a, R.id.btn_save);
        TestUtil.waitFor("saved", a::isFinishing);
        assertTrue(reminders().contains("\"alert_timedot\":\"2027-04-02 14:00:00\",\"alert_count\":\"1\",\"alert_date\":\"2027-04-02 00:00:00\",\"alert_days\":\"1\",\"s_date\":\"2027-04-02\",\"status\":\"0\""));
    }

    /** The edit screens' checks; nothing is sent while one fails. */
    @Test
    public void editScreensCheckInput() {
        loggedIn();
        TimingEditDaysActivity days = openEdit(TimingEditDaysActivity.class, 0);
        click(days, R.id.btn_add_time);
        pickTime(12, 30);
        // 12:30 is already one of the seeded times, so the pick is refused and the list keeps its
        // 3 entries.
        assertEquals("该提醒时间已存在", dialogText());
        assertEquals(3, days.timeList.size());
        click(days, R.id.ll_timing_date_e);
        pickDate("2020-01-01");
        assertEquals("结束日期无效", dialogText());
        // After the refused pick, saving is still blocked by the end-date check.
        click(days, R.id.btn_save);
        assertEquals("结束日期应在提醒日期之后", dialogText());
        click(days, R.id.ll_timing_date_e);
        pickDate("2027-01-06");
        // Three taps on entry 0 empty the three-entry list, so the next save fails on the missing
        // time.
        for (int i = 0; i < 3; i++) {
            click(((ViewGroup) days.findViewById(R.id.ll_timedot_desc)).getChildAt(0));
        }
        click(days, R.id.btn_save);
        assertEquals("请设置提醒时间", dialogText());
        TimingEditOnceActivity once = openEdit(TimingEditOnceActivity.class, 1);
        click(once, R.id.ll_timing_date);
        pickDate("2020-01-01");
        assertEquals("提醒日期已过期", dialogText());
        for (android.app.Activity a : new android.app.Activity[]{days, once}) {
            // The days screen has no times left here, yet it reports the content first, so the
            // content check runs before the time check. Clearing the title while the content is
            // still empty then yields the title message, so the title is checked before the
            // content.
            setText(a, R.id.et_timing_con, "");
            click(a, R.id.btn_save);
            assertEquals("请输入提醒内容", dialogText());
            setText(a, R.id.et_timing_title, "");
            click(a, R.id.btn_save);
            assertEquals("请输入提醒标题", dialogText());
            assertFalse(a.isFinishing());
        }
        // None of the refused dates reached the server.
        assertFalse(reminders().contains("2020-01-01"));
    }
}
