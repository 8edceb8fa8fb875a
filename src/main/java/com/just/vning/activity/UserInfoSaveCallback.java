/*
 * Handles the result of a profile save. On success it refreshes the displayed info and copies the
 * activity's logoBitmap into AppState.logo.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.app.AppState;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;

class UserInfoSaveCallback implements ResultCallback {

    final UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseMessage message, String body) {
        // 刷新界面信息
        activity.refreshInfo();
        // AppState.logo changes only after a successful save, so a failed save leaves the shared
        // avatar as it was.
        AppState.logo = activity.logoBitmap;
    }

    @Override
    public void onFailure(ResponseMessage message, String info) {
        // On failure, info is shown as the dialog text.
        DialogNotifier.showDialog(activity, info);
    }
}
