/*
 * Builds and sends one request on whatever thread runs it, then reports the reply to a result
 * callback. Status 200 gives success with the body; anything else gives failure with the header
 * info, an empty status included.
 */
package com.just.vning.util;

import android.text.TextUtils;

import com.just.core.b.StatusCode;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.app.AppState;
import com.just.vning.listener.ResultCallback;

final class HttpRequestTask implements Runnable{

    HttpRequestTask(String uri, String[] arguments, ResultCallback resultCallback) {
        this.url = uri;
        this.params = arguments;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        RequestTask r = new RequestTask(url);
        r.setEnabled(false);
        // The whole argument array is passed through. Login code in this package passes it as key,
        // value, key, value.
        r.addKeyValueParams(params);
        // The device token is attached only when a user token exists and its token is non-empty;
        // otherwise the request goes without one.
        if (AppState.userToken != null && !TextUtils.isEmpty(AppState.userToken.getToken())) {
            r.getConfig().setDeviceToken(AppState.userToken.getToken());
        }

        LogUtil.log("--HttpUtil", "[HTTP RQ]" + r.getRequest().toJson());
        RequestManager.getInstance().send(r);

        String code = r.getResponse().header.getStatus();
        ResponseMessage msg = r.getResponse();
        LogUtil.log("--HttpUtil", "[HTTP RS]" + msg.toJson());
        if (!TextUtils.isEmpty(code) && (code.equals(StatusCode.STATUS_200))) {
            callback.onSuccess(msg, HttpUtil.getBodyString(msg));
        } else {
            callback.onFailure(msg, msg.header.getInfo());
        }
    }

    final ResultCallback callback;
    final String[] params;
    final String url;
}
