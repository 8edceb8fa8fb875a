/*
 * Forwards the picked time string to TimingEditOnceActivity.applyTime; the separate hour and
 * minute arguments are not used.
 */
package com.just.vning.activity;

import com.warren.datetimepicker.TimePickerDialog.OnTimeSetListener;

class EditOnceTimeListener implements OnTimeSetListener {

    final TimingEditOnceActivity activity;

    EditOnceTimeListener(TimingEditOnceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(String time, int hour, int minute) {
        activity.applyTime(time);
    }
}
