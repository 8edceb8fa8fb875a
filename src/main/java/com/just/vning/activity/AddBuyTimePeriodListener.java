/*
 * Writes the picked time into the add-purchase screen's timeText with a 上午 or 下午 prefix.
 */
package com.just.vning.activity;

import com.warren.datetimepicker.TimePickerDialog.OnTimeSetListener;

class AddBuyTimePeriodListener implements OnTimeSetListener {

    final TimingAddBuyActivity activity;

    AddBuyTimePeriodListener(TimingAddBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(String time, int hour, int minute) {
        // Plain string order decides the prefix, so "12:00" itself counts as 上午 and anything
        // sorting after it, such as "12:01", gets 下午.
        if (time.compareTo("12:00") <= 0) {
            activity.timeText.setText("上午 " + time);
        } else {
            activity.timeText.setText("下午 " + time);
        }
    }
}
