package com.just.vning.util;

import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;
import com.just.vning.listener.ResultCallback;

/**
 * Only status "200" counts as success and is handed the body; other codes, or none, get the header
 * message. An exception from the callback is printed.
 */
final class HttpResultCallback implements Listener {

    @Override
    public void onStart(RequestTask task) {
    }

    @Override
    public void onStateChange(RequestTask task, ResponseMessage msg) {
        try {
            LogUtil.log("--HttpUtil", "[HTTP RS]" + msg.toJson());
            String code = HttpUtil.getStatusCode(msg);

            String body = HttpUtil.getBodyString(msg);
            if (StatusCode.STATUS_200.equals(code)) {
                callback.onSuccess(msg, body);
            } else {
                callback.onFailure(msg, msg.header.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(RequestTask task, long current, long total) {
    }

    @Override
    public void onFinish(RequestTask task) {
    }

    final ResultCallback callback;

    HttpResultCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
