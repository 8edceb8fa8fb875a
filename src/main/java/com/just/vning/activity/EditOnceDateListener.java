/*
 * Shows the picked reminder date on the edit-once screen and warns with a dialog when it sorts
 * before today's date.
 */
package com.just.vning.activity;

import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.DatePickerDialog.OnDateSetListener;

class EditOnceDateListener implements OnDateSetListener {

    final TimingEditOnceActivity activity;

    EditOnceDateListener(TimingEditOnceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date, int year, int month, int day) {
        // The date is set before the check, so a past date stays shown after the warning.
        activity.dateView.setText(date);
        // 判断是否过期
        if (DateUtil.formatDate(System.currentTimeMillis()).compareTo(date) > 0) {
            DialogNotifier.showDialog(activity, "提醒日期已过期");
        }
    }
}
