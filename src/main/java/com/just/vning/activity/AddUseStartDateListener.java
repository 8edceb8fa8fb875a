package com.just.vning.activity;

import com.warren.datetimepicker.b.a_2;

class AddUseStartDateListener implements a_2 {

    final TimingAddUseActivity activity;

    AddUseStartDateListener(TimingAddUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String value, int year, int month, int day) {
        // The start date takes any value; only the end date is checked against today.
        activity.startDateView.setText(value);
    }
}
