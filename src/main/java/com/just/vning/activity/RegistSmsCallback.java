/*
 * Listens to the SMS code request on the registration screen. onStart schedules the wait dialog.
 * onStateChange handles the result: on status 200 it records the send time and phone and starts
 * the countdown, and otherwise it shows the server message. The dialog is dismissed in both cases.
 * onFinish and onProgress have no body.
 */
package com.just.vning.activity;

import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.DialogCommon;

import org.xutils.x;

class RegistSmsCallback implements Listener {
    final RegistActivity activity;
    final DialogCommon dialog;

    RegistSmsCallback(RegistActivity activity, DialogCommon dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStart(RequestTask request) {
        // The dialog appears only if the request is still running 500 ms later, because
        // RegistDialogShowTask skips it once dismissed.
        x.task().postDelayed(new RegistDialogShowTask(this), 500);
    }

    @Override
    public void onStateChange(RequestTask request, ResponseMessage message) {
        try {
            LogUtil.log("--HttpUtil", "[HTTP RS]" + message.toJson());
            // Only STATUS_200 counts as sent. Every other status shows the server's message and
            // skips the countdown.
            if (HttpUtil.getStatusCode(message).equals(StatusCode.STATUS_200)) {
                DialogNotifier.showNotify(activity, "验证码已下发，请注意查收");
                // lastSendTime must be set before the countdown starts, because RegistCountdownTask
                // measures the remaining time from it.
                activity.lastSendTime = System.currentTimeMillis();
                PrefsUtil.putLong(activity, "bk_sms_millis", activity.lastSendTime);
                // The send time and phone number are kept in preferences as well as on the
                // activity.
                PrefsUtil.putString(activity, "bk_reg_phone", activity.phoneEdit.getText().toString());

                activity.startCountdown();
            } else {
                DialogNotifier.showNotifyMessage(activity, message);
            }
            // Runs after either branch, so the dialog is closed whether or not the code was sent.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(RequestTask request) {

    }

    @Override
    public void onProgress(RequestTask request, long total, long current) {

    }
}
