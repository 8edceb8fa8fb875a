/*
 * Result handler for the user-info edit screen: success shows a fixed toast and closes the screen.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.ToastUtil;

class UserInfoEditCallback implements ResultCallback {

    final UserInfoEditActivity activity;

    UserInfoEditCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseMessage message, String body) {
        ToastUtil.getInstance().show("信息修改成功");
        // The activity closes only on success; onFailure leaves it open.
        activity.finish();
    }

        @Override
        public void onFailure(ResponseMessage message, String info) {
            // On failure, info is shown as the dialog text and the screen stays open.
            DialogNotifier.showDialog(activity, info);
        }
    }
