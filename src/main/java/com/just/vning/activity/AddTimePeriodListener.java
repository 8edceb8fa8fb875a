/*
 * Writes the picked time into the add-time screen's timeView with a 上午 or 下午 prefix.
 */
package com.just.vning.activity;

import com.warren.datetimepicker.TimePickerDialog.OnTimeSetListener;

class AddTimePeriodListener implements OnTimeSetListener {

    final TimingAddTimeActivity activity;

    AddTimePeriodListener(TimingAddTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(String time, int hour, int minute) {
        // String order decides the prefix, so "12:00" itself counts as 上午 and any value sorting
        // after it, such as "12:01", gets 下午.
        if (time.compareTo("12:00") <= 0) {
            activity.timeView.setText("上午 " + time);
        } else {
            activity.timeView.setText("下午 " + time);
        }
    }
}
