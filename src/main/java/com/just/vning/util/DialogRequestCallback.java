/*
 * Shows a progress dialog only for requests that take longer than half a second. A 200 reply and
 * its body go to the check callback; any other reply has its message shown to the user. The dialog
 * is dismissed once a reply arrives, which keeps the delayed show from appearing.
 */
package com.just.vning.util;

import android.app.Activity;

import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;
import com.just.vning.listener.CheckCallback;
import com.just.vning.view.DialogCommon;

final class DialogRequestCallback implements Listener {

    @Override
    public void onStart(RequestTask task) {
        // 延迟显示对话框，请求很快完成时不显示
        org.xutils.x.task().postDelayed(new DialogShowTask(this), 500L);
    }

    @Override
    public void onStateChange(RequestTask task, ResponseMessage msg) {
        try {
            LogUtil.log("--HttpUtil", "[HTTP RS]" + msg.toJson());
            String code = HttpUtil.getStatusCode(msg);

            String body = HttpUtil.getBodyString(msg);

            // Comparing from the constant side sends a null code to the notify branch instead of
            // throwing.
            if (StatusCode.STATUS_200.equals(code)) {
                resultCallback.onCheckResult(msg, body);
            } else {
                DialogNotifier.showNotifyMessage(activity, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when reading the reply or a callback throws, so the dialog is closed after
            // every reply.
            dialog.dismiss();
        }
    }

    @Override
    public void onProgress(RequestTask task, long current, long total) {

    }

    @Override
    public void onFinish(RequestTask task) {
    }

    final CheckCallback resultCallback;
    final Activity activity;
    final DialogCommon dialog;

    DialogRequestCallback(DialogCommon dialog, CheckCallback resultCallback, Activity activity) {
        this.dialog = dialog;
        this.resultCallback = resultCallback;
        this.activity = activity;
    }
}
