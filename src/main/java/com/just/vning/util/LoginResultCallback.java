/*
 * Handles the reply to a foreground login and shows the manager's dialog when the request starts.
 * On the reply it either records the logged-in user and notifies the caller, or opens
 * registration.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.just.core.b.AppConfig;
import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;
import com.just.vning.activity.RegistActivity;
import com.just.vning.app.AppState;
import com.just.vning.bean.UserBean;
import com.just.vning.listener.CompletionCallback;

class LoginResultCallback implements Listener {
    final LoginManager loginManager;
    final CompletionCallback callback;

    final Activity activity;

    LoginResultCallback(LoginManager loginManager, CompletionCallback callback, Activity activity) {
        super();

        this.loginManager = loginManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onStart(RequestTask task) {
        loginManager.dialog.show();
    }

    @Override
    public void onProgress(RequestTask task, long current, long total) {

    }

    @Override
    public void onFinish(RequestTask task) {

    }

    @Override
    public void onStateChange(RequestTask task, ResponseMessage msg) {
        LogUtil.log(loginManager, "[HTTP RS]" + msg.toJson());

        String code = msg.header.getStatus();
        // A null or non-200 status, 404 included, goes to registration without clearing the stored
        // phone or token. The completion callback is not called in that case.
        if (code !=null && code.equals(StatusCode.STATUS_200)) {
            String bodyJson = msg.body.body.toString();
            AppState.userInfo = new Gson().fromJson(bodyJson, UserBean.class);
            AppState.loggedIn = true;

            // The phone and token come from the manager fields set when login was called, not from
            // the reply.
            AppConfig.token = loginManager.phone;
            AppConfig.userId = loginManager.token;

            //通知监听者
            callback.onComplete();

            LogUtil.log(loginManager, "Login Succ! user=" + AppState.userInfo);

        }else{

            activity.startActivity(new Intent(activity,RegistActivity.class));

        }

        // Placed after both branches, so the dialog is closed whether the login succeeded or not.
        loginManager.dialog.dismiss();
    }
}
