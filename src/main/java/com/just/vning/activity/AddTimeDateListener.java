package com.just.vning.activity;

import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.DatePickerDialog.OnDateSetListener;

class AddTimeDateListener implements OnDateSetListener {

    final TimingAddTimeActivity activity;

    AddTimeDateListener(TimingAddTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String s, int year, int month, int day) {
        // The date is set even if past; the check below only warns. Lexical comparison needs s and
        // formatDate in one layout.
        activity.dateView.setText(s);
        // 判断是否过期
        if (s.compareTo(DateUtil.formatDate(System.currentTimeMillis())) < 0) {
            DialogNotifier.showDialog(activity, "日期已过期");
        }
    }
}
