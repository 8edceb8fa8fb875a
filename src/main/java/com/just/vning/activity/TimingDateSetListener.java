/*
 * Puts the picked date on the timed purchase screen and warns when that date is before today.
 */
package com.just.vning.activity;

import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;

class TimingDateSetListener implements com.warren.datetimepicker.DatePickerDialog.OnDateSetListener {
    final TimingAddBuyActivity activity;

    TimingDateSetListener(TimingAddBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date, int year, int month, int day) {
        activity.dateText.setText(date);
        String today = DateUtil.formatDate(System.currentTimeMillis());
        // This is a string comparison against today's DateUtil text. A date equal to today gives 0
        // and is not flagged.
        if (date.compareTo(today) < 0) {
            DialogNotifier.showNotify(activity, "提醒日期已过期");
        }
    }
}
