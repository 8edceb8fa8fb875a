/*
 * Shows the picked end date on the edit-days screen and warns with a dialog when today's formatted
 * date sorts after it.
 */
package com.just.vning.activity;

import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.DatePickerDialog.OnDateSetListener;

class EditDaysEndDateListener implements OnDateSetListener {

    final TimingEditDaysActivity activity;

    EditDaysEndDateListener(TimingEditDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String value, int year, int month, int day) {
        // The date is shown even when it is past, because the check below only warns, and it
        // compares by string order.
        activity.endDateView.setText(value);
        // 判断结束日期是否有效
        if (DateUtil.formatDate(System.currentTimeMillis()).compareTo(value) > 0) {
            DialogNotifier.showDialog(activity, "结束日期无效");
        }
    }
}
