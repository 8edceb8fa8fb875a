package com.just.vning.activity;

import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.DatePickerDialog.OnDateSetListener;

class AddUseEndDateListener implements OnDateSetListener {

    final TimingAddUseActivity activity;

    AddUseEndDateListener(TimingAddUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date, int year, int month, int day) {
        // The date is set even if past; the check below only warns. Lexical comparison needs date
        // and formatDate in one layout.
        activity.endDateView.setText(date);
        // 判断是否过期
        if (date.compareTo(DateUtil.formatDate(System.currentTimeMillis())) < 0) {
            DialogNotifier.showDialog(activity, "结束日期无效");
        }
    }
}
