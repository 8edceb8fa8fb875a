/*
 * Builds a daily-repeating reminder for the cached product and posts it as app_alert_add with
 * alert_type and alert_model "1": a start and end date, a list of times of day, and an on/off
 * switch. Each time shows as one row split across the time, icon and button containers at a shared
 * child index. onClick maps a tapped row back to that index, findInsertIndex gives the ordered
 * position for a new time, and addTimeRow and removeTimeRow change the three containers at that
 * index. On save, every time is expanded against the start date and the count is multiplied by the
 * number of days.
 */
package com.just.vning.activity;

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
import com.just.vning.app.AppState;
import com.just.vning.bean.ProductBean;
import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.view.SwitchView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加用药提醒: up to 5 times of day over a date range, for the cached product. Rows of the three
 * time columns and timeList ("HH:mm", in order) change together.
 */
@ContentView(R.layout.activity_timing_edit_days)
public class TimingAddUseActivity extends ToolbarActivity implements View.OnClickListener {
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
    /**
     * Holds the add-time button; it is shown again after every removal.
     */
    @ViewInject(R.id.ll_add_btn)
    LinearLayout addButtonContainer;
    @ViewInject(R.id.sv_status)
    private SwitchView statusSwitch;

    /**
     * Stays in ascending order when inserts use findInsertIndex; saveAlert posts the times in this
     * order.
     */
    ArrayList<String> timeList = new ArrayList<String>();

    private String productCode;
    private ProductBean product;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        productCode = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_productcode", "");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(productCode)) {
            outState.putString("bk_pro_productcode", productCode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("添加用药提醒");
        product = AppState.loadProduct(this);
        if (!TextUtils.isEmpty(product.getProdname())) {
            titleEdit.setText(product.getProdname());
            contentEdit.setText(product.getProdname() + "的用药提醒");
        }
        String today = DateUtil.formatDate(System.currentTimeMillis());
        startDateView.setText(today);
        endDateView.setText(today);
        // A new reminder starts switched on; the switch decides whether status "1" or "0" is
        // posted.
        statusSwitch.setOpened(true);
    }

    @Event(value = {R.id.ll_timing_date_s, R.id.ll_timing_date_e, R.id.btn_save, R.id.btn_add_time},
            type = View.OnClickListener.class)
    private void click(View v) {
        AppUtils.hideKeyboard(this);
        if (v.getId() == R.id.ll_timing_date_s) {
            com.warren.datetimepicker.DatePickerDialog.newInstance(startDateView.getText().toString())
                    .setOnDateSetListener(new AddUseStartDateListener(this)).show(getFragmentManager());
        } else if (v.getId() == R.id.ll_timing_date_e) {
            com.warren.datetimepicker.DatePickerDialog.newInstance(endDateView.getText().toString())
                    .setOnDateSetListener(new AddUseEndDateListener(this)).show(getFragmentManager());
        } else if (v.getId() == R.id.btn_save) {
            saveAlert();
        } else if (v.getId() == R.id.btn_add_time) {
            // A new time starts the picker at the current moment rather than at an existing row's
            // time.
            com.warren.datetimepicker.TimePickerDialog.newInstance(System.currentTimeMillis())
                    .setOnTimeSetListener(new AddUseTimeListener(this)).show(getFragmentManager());
        }
    }

    /** A time row ("time") opens the picker to change it; its button ("desc") removes it. */
    @Override
    public void onClick(View v) {
        // The index is the view's position inside its own container. Because the three containers
        // and timeList share indices, the same number also indexes timeList.
        int i = ((LinearLayout) v.getParent()).indexOfChild(v);
        if ("time".equals(v.getTag())) {
            com.warren.datetimepicker.TimePickerDialog.newInstance(timeList.get(i))
                    .setOnTimeSetListener(new AddUseEditTimeListener(this, i)).show(getFragmentManager());
        } else if ("desc".equals(v.getTag())) {
            // The three row views and the timeList entry at i are removed together so later
            // indices stay aligned.
            removeTimeRow(i);
            timeList.remove(i);
            addButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The time text is the picker's "HH:mm"; an index of -1 appends. */
    void addTimeRow(int hour, int minute, int index) {
        // Each part is inflated with its container for layout params but is not attached until
        // addView below.
        TextView tvTime = (TextView) LayoutInflater.from(this).inflate(R.layout.tv_timedot_time, timeContainer, false);
        ImageView ivIcon = (ImageView) LayoutInflater.from(this).inflate(R.layout.iv_timedot_icon, iconContainer, false);
        Button btnDesc = (Button) LayoutInflater.from(this).inflate(R.layout.btn_timedot_desc, descContainer, false);
        // Zero padding keeps the "HH:mm" form (9 and 5 give "09:05"), which the string comparison
        // in findInsertIndex depends on.
        tvTime.setText(String.format("%02d:%02d", hour, minute));
        tvTime.setTag("time");
        tvTime.setOnClickListener(this);
        btnDesc.setTag("desc");
        btnDesc.setOnClickListener(this);
        // LinearLayout.addView treats index -1 as append, so a -1 from findInsertIndex puts the
        // row last.
        timeContainer.addView(tvTime, index);
        iconContainer.addView(ivIcon, index);
        descContainer.addView(btnDesc, index);
    }

    void removeTimeRow(int index) {
        timeContainer.removeViewAt(index);
        iconContainer.removeViewAt(index);
        descContainer.removeViewAt(index);
    }

    /** Position of the first stored time later than the given one, or -1 if none. */
    int findInsertIndex(String time) {
        // String comparison orders zero-padded "HH:mm" like clock times. With ["08:00","12:00"],
        // "09:30" returns 1 and "13:00" returns -1. An equal time is not less than its match, so
        // it goes after it.
        for (int i = 0; i < timeList.size(); i++) {
            if (time.compareTo(timeList.get(i)) < 0) {
                return i;
            }
        }
        return -1;
    }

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
        } else if (timeList.isEmpty()) {
            DialogNotifier.showNotify(this, "请设置提醒时间");
            return;
        }
        String times = "";
        for (String time : timeList) {
            // Each time is joined to the start date, with ";" between entries: ["08:00","20:00"]
            // with start S gives "S 08:00:00;S 20:00:00".
            times += (times.length() == 0 ? "" : ";") + startDate + " " + time + ":00";
        }
        // alert_count is times per day multiplied by days, so 2 times over 3 days posts 6. The
        // detail screen reads alert_days as the span counted from alert_date.
        int days = DateUtil.countDaysBetween(startDate, endDate);
        HttpUtil.postWithDialogAndActivity(this, new AddUseSaveCallback(this), "app_alert_add",
                "productcode", productCode,
                "productname", product.getProdname(),
                "name", title,
                "alert_type", "1",
                "content", con,
                "alert_model", "1",
                "week_rule", "",
                "alert_timedot", times,
                "alert_count", timeList.size() * days + "",
                "alert_date", startDate + " 00:00:00",
                "alert_days", days + "",
                "s_date", startDate,
                "status", statusSwitch.isOpened() ? "1" : "0");
    }
}
