/*
 * Copies the picked start date straight into the add-usage start date view, with no check against
 * today.
 */
package com.just.vning.activity;

import com.warren.datetimepicker.DatePickerDialog.OnDateSetListener;

class AddUseStartDateListener implements OnDateSetListener {

    final TimingAddUseActivity activity;

    AddUseStartDateListener(TimingAddUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String value, int year, int month, int day) {
        activity.startDateView.setText(value);
    }
}
