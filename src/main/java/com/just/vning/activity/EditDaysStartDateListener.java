package com.just.vning.activity;

import com.warren.datetimepicker.b.a_2;

class EditDaysStartDateListener implements a_2 {

    final TimingEditDaysActivity activity;

    EditDaysStartDateListener(TimingEditDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String value, int year, int month, int day) {
        // The start date takes any value; only the end date is checked against today.
        activity.startDateView.setText(value);
    }
}
