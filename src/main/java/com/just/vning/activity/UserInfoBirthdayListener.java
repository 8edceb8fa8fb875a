/*
 * Validates a picked birthday. Only a date that passes is shown, stored in AppState.userInfo and
 * sent through updateUserInfo.
 */
package com.just.vning.activity;

import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.util.DateUtil;
import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.DatePickerDialog.OnDateSetListener;

class UserInfoBirthdayListener implements OnDateSetListener {

    final UserInfoActivity activity;

    UserInfoBirthdayListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Dates after today, or after the fixed cutoff literal, are rejected by string order. This
     * holds only while all of these strings share the zero-padded year-month-day layout.
     */
    @Override
    public void onDateSet(String date, int year, int month, int day) {
        // 判断生日是否正确
        if (date.compareTo(DateUtil.formatDate(System.currentTimeMillis())) > 0
                || date.compareTo("2016-08-01")>0) {
            DialogNotifier.showDialog(activity, "生日不正确, 请选择正确的生日范围");
        } else {
            // 保存修改信息
            activity.birthdayView.setText(R.id.tv_item_info_value, date);
            AppState.userInfo.setBirthday(date);
            activity.updateUserInfo();
        }
    }
}
