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

    @Override
    public void onDateSet(String s, int i, int i1, int i2) {
        // 判断生日是否正确
        if (s.compareTo(DateUtil.formatDate(System.currentTimeMillis())) > 0
                || s.compareTo("2016-08-01")>0) {
            DialogNotifier.showDialog(activity, "生日不正确, 请选择正确的生日范围");
        } else {
            // 保存修改信息
            activity.birthdayView.setText(R.id.tv_item_info_value, s);
            // The view, AppState.userInfo and the server update follow in that order.
            AppState.userInfo.setBirthday(s);
            activity.updateUserInfo();
        }
    }
}
