/*
 * Edits a reminder that repeats at up to five times of day across a date range. The reminder
 * arrives as a TimingBean in JSON under "bk_timing" and is parsed in initViews. initData splits
 * its alert times into timeList and adds one row per time to three parallel columns: a time label,
 * an icon and a delete button. Taps on a row edit or remove the entry at the same index in
 * timeList and in every column, so the list and the columns must stay in the same order. saveAlert
 * rebuilds the bean from the form and posts it as app_alert_update, and finish hands the bean back
 * to the caller with result code 1.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.bean.TimingBean;
import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.view.SwitchView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_timing_edit_days)
public class TimingEditDaysActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Stays null if the JSON cannot be parsed; initData then fills nothing and finish adds no bean
     * to the result.
     */
    private TimingBean timing;
    @ViewInject(R.id.et_timing_title)
    private EditText titleEdit;
    @ViewInject(R.id.et_timing_con)
    private EditText contentEdit;
    @ViewInject(R.id.tv_timing_date_s)
    TextView startDateView;
    @ViewInject(R.id.tv_timing_date_e)
    TextView endDateView;

    @ViewInject(R.id.ll_timedot_icon)
    private LinearLayout iconContainer;
    @ViewInject(R.id.ll_timedot_time)
    LinearLayout timeContainer;
    @ViewInject(R.id.ll_timedot_desc)
    private LinearLayout descContainer;
    @ViewInject(R.id.ll_add_btn)
    LinearLayout addButtonContainer;
    @ViewInject(R.id.sv_status)
    private SwitchView statusSwitch;

    /**
     * Alert times as "HH:mm" text, with each index matching the row at the same position in the
     * three columns.
     */
    ArrayList<String> timeList;
    /**
     * Once timeList reaches this size the add button is hidden.
     */
    static final int maxTimeDots = 5;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("修改提醒");
        // The same key is written by onSaveInstanceState and finish, so a recreated activity and
        // the caller both see the edited bean.
        String timingJSON = AppUtils.getString(savedInstanceState, getIntent(), "bk_timing", "");
        try {
            timing = JsonUtil.fromJson(timingJSON, TimingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeList = new ArrayList<String>();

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
            statusSwitch.setOpened(timing.getStatus().equals("1"));
            // Each stored entry looks like "<date> HH:mm:ss" and entries are joined by ";". Only
            // the time of day is kept, so "<date> 08:30:00" becomes "08:30". An entry with no
            // space or no colon throws before anything is added and is skipped.
            String times[] = timing.getAlert_timedot().split(";");
            for (int i = 0; i < times.length; i++) {
                try {
                    String time = times[i].split(" ")[1];
                    time = time.split(":")[0] + ":" + time.split(":")[1];
                    timeList.add(time);
                    // An index of -1 appends, so rows appear in stored order.
                    addTimeDotView(Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1]), -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (timeList.size() >= maxTimeDots)
                addButtonContainer.setVisibility(View.GONE);
            else
                addButtonContainer.setVisibility(View.VISIBLE);
            // alert_days counts the start day itself, so the end is start plus days−1: 3 days
            // starting on day D ends on D+2. The 24L makes the product a long, so ranges over 24
            // days do not overflow int milliseconds.
            long startMills = DateUtil.parseDateTime(timing.getAlert_date());
            long endMills = startMills + (Integer.parseInt(timing.getAlert_days()) - 1) * 24L * 60 * 60 * 1000;
            // Only the date part is shown; saveAlert later reads these labels back as the range.
            startDateView.setText(DateUtil.formatDateTime(startMills).split(" ")[0]);
            endDateView.setText(DateUtil.formatDateTime(endMills).split(" ")[0]);
        }
    }


    /**
     * xUtils binds this method to the two date rows and to the save and add-time buttons; each
     * picker listener receives this activity.
     */
    @Event(value = {R.id.ll_timing_date_s, R.id.ll_timing_date_e, R.id.btn_save, R.id.btn_add_time},
            type = View.OnClickListener.class)
    private void click(View v) {
        AppUtils.hideKeyboard(this);
        if (v.getId() == R.id.ll_timing_date_s) {
            // The picker opens on the date currently shown in the label.
            com.warren.datetimepicker.DatePickerDialog dialog = com.warren.datetimepicker.DatePickerDialog.newInstance(startDateView.getText().toString());
            dialog.setOnDateSetListener(new EditDaysStartDateListener(this)).show(getFragmentManager());
        } else if (v.getId() == R.id.ll_timing_date_e) {
            com.warren.datetimepicker.DatePickerDialog dialog = com.warren.datetimepicker.DatePickerDialog.newInstance(endDateView.getText().toString());
            dialog.setOnDateSetListener(new EditDaysEndDateListener(this)).show(getFragmentManager());
        } else if (v.getId() == R.id.btn_save) {
            saveAlert();
            AppUtils.hideKeyboard(this);
        } else if (v.getId() == R.id.btn_add_time) {
            // A new time starts at the current clock time.
            com.warren.datetimepicker.TimePickerDialog dialog = com.warren.datetimepicker.TimePickerDialog.newInstance(System.currentTimeMillis());
            dialog.setOnTimeSetListener(new EditDaysAddTimeListener(this)).show(getFragmentManager());
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by the tags set in addTimeDotView: "time" labels open an editor and
        // "desc" buttons delete.
        if (v.getTag() != null && v.getTag().toString().equals("time")) {
            LinearLayout lineLayout = (LinearLayout) v.getParent();
            // The child's index in its column equals the entry's index in timeList, because both
            // are added and removed at the same positions.
            int i = lineLayout.indexOfChild(v);
            com.warren.datetimepicker.TimePickerDialog dialog = com.warren.datetimepicker.TimePickerDialog.newInstance(timeList.get(i));
            dialog.setOnTimeSetListener(new EditDaysEditTimeListener(this, i)).show(getFragmentManager());
        } else if (v.getTag() != null && v.getTag().toString().equals("desc")) {
            try {
                LinearLayout lineLayout = (LinearLayout) v.getParent();
                int i = lineLayout.indexOfChild(v);
                // The row is removed from all three columns and then the list entry; after a
                // removal the count is below the maximum, so the add button is shown again.
                removeTimeDotAt(i);
                timeList.remove(i);
                addButtonContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // An index of -1 appends the views at the end of each column
    void addTimeDotView(int hour, int min, int index) {
        // Builds one row as three views, one per column, inflated without attaching so each can be
        // inserted at the given index. Hours up to 12 get "上午" with a leading zero and later hours
        // get "下午": (8,5) gives "上午 08点05分" and (14,30) gives "下午 14点30分".
        TextView tvTime = (TextView) LayoutInflater.from(this).inflate(R.layout.tv_timedot_time, timeContainer, false);
        ImageView ivIcon = (ImageView) LayoutInflater.from(this).inflate(R.layout.iv_timedot_icon, iconContainer, false);
        Button btnDesc = (Button) LayoutInflater.from(this).inflate(R.layout.btn_timedot_desc, descContainer, false);
        String hStr = hour < 10 ? "0" + hour + "点" : hour + "点";
        String mStr = min < 10 ? "0" + min : min + "";
        String str;
        if (hour <= 12)
            str = "上午 " + hStr;
        else
            str = "下午 " + hour + "点";
        str += mStr + "分";
        tvTime.setText(str);
        tvTime.setTag("time");
        tvTime.setOnClickListener(this);
        btnDesc.setTag("desc");
        btnDesc.setOnClickListener(this);
        // Using the same index in all three columns keeps them aligned with timeList.
        timeContainer.addView(tvTime, index);
        iconContainer.addView(ivIcon, index);
        descContainer.addView(btnDesc, index);
    }

    void removeTimeDotAt(int index) {
        // Exceptions such as an out-of-range index are printed and swallowed.
        try {
            timeContainer.removeViewAt(index);
            iconContainer.removeViewAt(index);
            descContainer.removeViewAt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Position of the first stored time later than the given one, or -1 if none
    int indexOfTimeAfter(String time) {
        // The "HH:mm" texts are compared as strings, which orders them by time when both hours
        // have two digits. For example, "09:15" against ["08:30","10:00"] returns 1 and "23:00"
        // returns -1; an equal time does not count as later.
        for (int i = 0; i < timeList.size(); i++) {
            if (time.compareTo(timeList.get(i)) < 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Validates the form, rewrites the bean from it and posts the fields to app_alert_update. Each
     * failed check shows a notice and returns before the bean is touched.
     */
    public void saveAlert() {
        String title = titleEdit.getText().toString();
        String con = contentEdit.getText().toString();
        String startDate = startDateView.getText().toString();
        String endDate = endDateView.getText().toString();
        if (TextUtils.isEmpty(title)) {
            DialogNotifier.showNotify(this, "请输入提醒标题");
            return;
        } else if (TextUtils.isEmpty(con)) {
            DialogNotifier.showNotify(this, "请输入提醒内容");
            return;
        } else if (startDate.compareTo(endDate) > 0) {
            DialogNotifier.showNotify(this, "结束日期应在提醒日期之后");
            return;
        }
        // Each time is tied to the start date with seconds added. ["08:30","21:05"] from start S
        // gives "S 08:30:00;S 21:05:00" once the trailing ";" is cut, and an empty list means no
        // time was set.
        String times = "";
        for (String time : timeList) {
            times += startDate + " " + time + ":00;";
        }
        if (times.length() == 0) {
            DialogNotifier.showNotify(this, "请设置提醒时间");
            return;
        } else {
            times = times.substring(0, times.length() - 1);
        }

        int days = DateUtil.countDaysBetween(startDate, endDate);

        timing.setName(title);
        timing.setContent(con);
        timing.setAlert_date(startDate + " 00:00:00");
        timing.setAlert_timedot(times);
        timing.setAlert_days(days + "");
        // Total alerts equal the times per day multiplied by the days, so 2 times over 3 days
        // gives "6".
        timing.setAlert_count(times.split(";").length * days + "");
        timing.setStatus(statusSwitch.isOpened() ? "1" : "0");
        // Alternating name/value pairs, read two at a time by the logging loop, so the length must
        // stay even.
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
        // The bean fields are already changed at this point, whatever the outcome of the request.
        HttpUtil.postWithDialogAndActivity(this, new EditDaysSaveCallback(this), "app_alert_update", params);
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
