/*
 * Shows one reminder decoded from the bk_timing JSON in the saved state or the intent, and lets
 * the user edit or delete it. Edit opens the days screen or the once screen by alert_model. When
 * that screen returns result 1 with new JSON, timing is replaced and redrawn. Delete asks for
 * confirmation in a dialog, and deleteTask posts app_alert_del. If the JSON cannot be parsed,
 * timing stays null, nothing is shown and both buttons do nothing.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.bean.TimingBean;
import com.just.vning.util.DateUtil;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.view.DialogAlert;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * One reminder (bk_timing): shows it, opens the matching edit screen and deletes it.
 */
@ContentView(R.layout.activity_timing_detail)
public class TimingDetailActivity extends ToolbarActivity {
    /**
     * Null until initViews parses it, and still null if parsing fails; every method that reads it
     * checks for null first.
     */
    TimingBean timing;
    @ViewInject(R.id.tv_timing_title)
    private TextView titleView;
    @ViewInject(R.id.tv_timing_con)
    private TextView contentView;
    @ViewInject(R.id.tv_timing_type)
    private TextView typeView;
    @ViewInject(R.id.tv_timing_date)
    private TextView dateView;
    @ViewInject(R.id.tv_timing_time)
    private TextView timeView;
    @ViewInject(R.id.tv_timing_status)
    private TextView statusView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("提醒详情");
        String timingJSON = AppUtils.getString(savedInstanceState, getIntent(), "bk_timing", "");
        try {
            timing = JsonUtil.fromJson(timingJSON, TimingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Re-encoded so an edit received in onActivityResult survives recreation in place of the
        // launch extra.
        if (timing != null)
            outState.putString("bk_timing", JsonUtil.toJson(timing));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showTiming();
    }

    private void showTiming() {
        if (timing == null)
            return;
        titleView.setText(timing.getName());
        contentView.setText(timing.getContent());
        typeView.setText(TimingListActivity.typeName(timing.getAlert_type()));
        // The date range is alert_date plus (alert_days - 1) days, as the edit screen reads it.
        String date = timing.getAlert_date().split(" ")[0];
        // alert_date "D 00:00:00" with alert_days "3" shows D, "至", and the date two days later;
        // with "1" only D is shown.
        int days = Integer.parseInt(timing.getAlert_days());
        if (days > 1)
            date += " 至 " + DateUtil.formatDate(DateUtil.parseDateTime(timing.getAlert_date()) + (days - 1) * 24L * 60 * 60 * 1000);
        dateView.setText(date);
        String times = "";
        // Each entry has the form "date HH:mm:ss". The part after the space, cut to five
        // characters, gives "HH:mm", so "D 08:00:00;D 20:00:00" shows "08:00  20:00".
        for (String dot : timing.getAlert_timedot().split(";")) {
            times += dot.split(" ")[1].substring(0, 5) + "  ";
        }
        timeView.setText(times.trim());
        // Any status other than "1" is shown as off.
        statusView.setText("1".equals(timing.getStatus()) ? "已开启" : "已关闭");
    }

    @Event(value = {R.id.btn_edit, R.id.btn_delete}, type = View.OnClickListener.class)
    private void click(View v) {
        if (timing == null)
            return;
        if (v.getId() == R.id.btn_edit) {
            // alert_model "1" repeats over days; the others fire once.
            Intent intent = new Intent(this, "1".equals(timing.getAlert_model()) ? TimingEditDaysActivity.class : TimingEditOnceActivity.class);
            intent.putExtra("bk_timing", JsonUtil.toJson(timing));
            // Uses request code 1; onActivityResult checks only the result code.
            startActivityForResult(intent, 1);
        } else {
            new DialogAlert(this, true).setContent("删除提醒", "删除提醒: " + timing.getName(), "确定", "取消")
                    .setDialogCallback(new DetailDeleteConfirm(this), new DetailDeleteCancel(this)).show();
        }
    }

    /** The edit screens return result 1 with the edited bk_timing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a missing extra, leaves the shown reminder unchanged.
        if (resultCode == 1 && data != null && data.getStringExtra("bk_timing") != null) {
            timing = JsonUtil.fromJson(data.getStringExtra("bk_timing"), TimingBean.class);
            showTiming();
        }
    }

    void deleteTask(String taskid) {
        // Posts app_alert_del for the given task id; DetailDeleteCallback handles the reply.
        HttpUtil.postWithDialogAndActivity(this, new DetailDeleteCallback(this), "app_alert_del", "taskid", taskid);
    }
}
