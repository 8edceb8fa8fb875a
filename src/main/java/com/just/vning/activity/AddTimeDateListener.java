package com.just.vning.activity;

import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.b.a_2;

class AddTimeDateListener implements a_2 {

    final TimingAddTimeActivity activity;

    AddTimeDateListener(TimingAddTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s, int year, int month, int day) {
        // The date is set even if past; the check below only warns. Lexical comparison needs s and
        // formatDate in one layout.
        activity.dateView.setText(s);
        // 判断是否过期
        if (s.compareTo(DateUtil.formatDate(System.currentTimeMillis())) < 0) {
            DialogNotifier.showDialog(activity, "日期已过期");
        }
    }
}
