/*
 * Bridges a request's lifecycle to a ResultCallback and a loading dialog: onStart schedules the
 * dialog, and onStateChange routes the reply by status code and then dismisses the dialog.
 */
package com.just.vning.util;

import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;
import com.just.vning.listener.ResultCallback;
import com.just.vning.view.DialogCommon;

import org.xutils.x;

final class HttpCallback implements Listener {
    final DialogCommon dialog;
    final ResultCallback callback;

    HttpCallback(DialogCommon dialog, ResultCallback callback) {
         this.dialog = dialog;
         this.callback = callback;
    }

    @Override
    public void onStart(RequestTask task) {
        // HttpDialogShowTask runs after TIMEOUT_MS, 800 ms, and shows the dialog only if it has
        // not been dismissed by then, so a quick reply keeps it hidden.
        x.task().postDelayed(new HttpDialogShowTask(this), HttpUtil.TIMEOUT_MS);
    }

    @Override
    public void onProgress(RequestTask task, long current, long total) {
    }

    @Override
    public void onFinish(RequestTask task) {
    }

    @Override
    public void onStateChange(RequestTask task, ResponseMessage message) {
        try {
            LogUtil.log("--HttpUtil", "[HTTP RS]" + message.toJson());
            String statusCode = HttpUtil.getStatusCode(message);
            String body = HttpUtil.getBodyString(message);
            // Only the exact code "200" counts as success. Every other code, or none (a reply that
            // is not the server's message), goes to onFailure with the header message.
            if (StatusCode.STATUS_200.equals(statusCode)) {
                callback.onSuccess(message, body);
            } else {
                callback.onFailure(message, message.header.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the dialog closes even when reading the reply or the callback
            // throws.
            dialog.dismiss();
        }
    }
}
