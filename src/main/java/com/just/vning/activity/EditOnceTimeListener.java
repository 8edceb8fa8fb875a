package com.just.vning.activity;

import com.warren.datetimepicker.e.a_2;

class EditOnceTimeListener implements a_2 {

    final TimingEditOnceActivity activity;

    EditOnceTimeListener(TimingEditOnceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s, int hour, int minute) {
        // Display of the chosen time is left entirely to applyTime.
        activity.applyTime(s);
    }
}
