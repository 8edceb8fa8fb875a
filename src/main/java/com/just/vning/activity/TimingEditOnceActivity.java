/*
 * Edits a one-time reminder made of a single date and a single time of day. The TimingBean arrives
 * as JSON under "bk_timing", and initData shows its name, content, date, status and time; the time
 * and date pickers receive this activity. The bean's alert_timedot holds the full "date time"
 * value: applyTime rewrites it when the time is set, and updateDate rewrites it at save. saveAlert
 * posts the fields to app_alert_update, and finish returns the bean to the caller with result code
 * 1.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.bean.TimingBean;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.view.SwitchView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_timing_edit_once)
public class TimingEditOnceActivity extends ToolbarActivity {
    private TimingBean timing;
    @ViewInject(R.id.et_timing_title)
    private EditText titleEdit;
    @ViewInject(R.id.et_timing_con)
    private EditText contentEdit;
    @ViewInject(R.id.tv_timing_time)
    private TextView timeView;
    @ViewInject(R.id.tv_timing_date)
    TextView dateView;
    @ViewInject(R.id.sv_status)
    private SwitchView statusSwitch;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("修改提醒");
        // The same key is written by onSaveInstanceState and finish, so a recreated activity keeps
        // the edits made to the bean.
        String timingJSON = AppUtils.getString(savedInstanceState, getIntent(), "bk_timing", "");
        try {
            timing = JsonUtil.fromJson(timingJSON, TimingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (timing != null)
            outState.putString("bk_timing", JsonUtil.toJson(timing));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (timing != null) {
            titleEdit.setText(timing.getName());
            contentEdit.setText(timing.getContent());
            // Shows the date part of alert_date, the text before its first space.
            dateView.setText(timing.getAlert_date().split(" ")[0]);
            statusSwitch.setOpened(timing.getStatus().equals("1"));
            // Takes the text after the space and drops the seconds, so "<date> 08:30:00" becomes
            // "08:30"; applyTime then rewrites alert_timedot from it.
            String time = timing.getAlert_timedot().split(" ")[1];
            if (time.length() > 5)
                time = time.substring(0, 5);
            applyTime(time);
        }
    }

    @Event(value = {R.id.ll_timing_time, R.id.ll_timing_date, R.id.btn_save},
            type = View.OnClickListener.class)
    private void click(View v) {
        AppUtils.hideKeyboard(this);
        if (v.getId() == R.id.ll_timing_time) {
            // The picker opens on the stored time, seconds included.
            com.warren.datetimepicker.TimePickerDialog dialog = com.warren.datetimepicker.TimePickerDialog.newInstance(timing.getAlert_timedot().split(" ")[1]);
            dialog.setOnTimeSetListener(new EditOnceTimeListener(this)).show(getFragmentManager());
        } else if (v.getId() == R.id.ll_timing_date) {
            com.warren.datetimepicker.DatePickerDialog dialog = com.warren.datetimepicker.DatePickerDialog.newInstance(dateView.getText().toString());
            dialog.setOnDateSetListener(new EditOnceDateListener(this)).show(getFragmentManager());
        } else if (v.getId() == R.id.btn_save) {
            saveAlert();
            AppUtils.hideKeyboard(this);
        }
    }


    void applyTime(String timeText) {
        // The "HH:mm" values are compared as text: "12:00" itself counts as morning ("上午") and
        // "12:01" counts as afternoon.
        if (timeText.compareTo("12:00") <= 0) {
            timeView.setText("上午 " + timeText);
        } else {
            timeView.setText("下午 " + timeText);
        }
        // Rebuilds the full alert time from the first ten characters of alert_date, so "08:30"
        // becomes "<date> 08:30:00".
        String date = timing.getAlert_date().substring(0, 10);
        timing.setAlert_timedot(date + " " + timeText + ":00");
    }

    // Keeps the time of day and replaces the date part of the alert time
    private void updateDate(String dateText) {
        // Expects "date time"; if alert_timedot has no space, the exception is printed and the
        // value is left unchanged.
        try {
            String oldTime = timing.getAlert_timedot();
            String[] times = oldTime.split(" ");
            String newTime = dateText + " " + times[1];
            timing.setAlert_timedot(newTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the title and content are checked. The shown date is then copied into alert_date at
     * midnight, into alert_timedot and into s_date before the fields are posted.
     */
    public void saveAlert() {
        String title = titleEdit.getText().toString();
        String con = contentEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            DialogNotifier.showNotify(this, "请输入提醒标题");
            return;
        } else if (TextUtils.isEmpty(con)) {
            DialogNotifier.showNotify(this, "请输入提醒内容");
            return;
        }
        timing.setName(title);
        timing.setContent(con);
        String date = dateView.getText().toString();
        timing.setAlert_date(date + " 00:00:00");
        // Runs after the label is read, so alert_timedot carries the same date as alert_date.
        updateDate(date);
        timing.setS_date(date);
        timing.setStatus(statusSwitch.isOpened() ? "1" : "0");
        String params[] = {
                "taskid", timing.getTaskid(),
                "productcode", timing.getProductcode(),
                "productname", timing.getProductname(),
                "name", timing.getName(),
                "alert_type", timing.getAlert_type(),
                "content", timing.getContent(),
                "alert_model", timing.getAlert_model(),
                "week_rule", timing.getWeek_rule(),
                "alert_timedot", timing.getAlert_timedot(),
                "alert_count", timing.getAlert_count(),
                "alert_date", timing.getAlert_date(),
                "alert_days", timing.getAlert_days(),
                "s_date", timing.getS_date(),
                "status", timing.getStatus(),};
        for (int i = 0; i < params.length; i += 2) {
            LogUtil.log(this, params[i] + "->" + params[i + 1]);
        }
        HttpUtil.postWithDialogAndActivity(this, new EditOnceSaveCallback(this), "app_alert_update", params);
    }

    @Override
    public void finish() {
        // Reuses the launching intent, so the caller receives the current bean under "bk_timing"
        // with result code 1.
        Intent intent = getIntent();
        if (timing != null) {
            intent.putExtra("bk_timing", JsonUtil.toJson(timing));
        }
        setResult(1, intent);
        super.finish();
    }
}
