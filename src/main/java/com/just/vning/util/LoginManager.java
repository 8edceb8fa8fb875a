/*
 * Starts either a background auto-login or a foreground login whose reply is handled by
 * LoginResultCallback. That callback reads this object's dialog, phone and token fields.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.xutils.x;

import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.activity.RegistActivity;
import com.just.vning.app.AppState;
import com.just.vning.listener.CompletionCallback;
import com.just.vning.view.DialogCommon;

public class LoginManager {

    /**
     * Set by each login call and read by its callback. A second call before the first reply
     * replaces the values the first callback will use.
     */
    DialogCommon dialog;
    String phone, token;

    public void loginInBackground(Context context){

        LogUtil.log(this,"loginInBackground");

        x.task().run(new AutoLoginTask(this, context));

    }

    public void login(final Activity activity, final CompletionCallback callback) {


        phone = AppState.userToken.getPhone();
        token = AppState.userToken.getToken();

        dialog = new DialogCommon(activity, "正在登录");

        // With no stored phone the user is sent to registration. The dialog is created but never
        // shown, and the completion callback is not called.
        if (TextUtils.isEmpty(phone)) {

            activity.startActivity(new Intent(activity, RegistActivity.class));

        } else {

            RequestTask r = new RequestTask("app_user_login", new LoginResultCallback(this, callback, activity));
            r.addKeyValueParams("user_number", phone ,
                    "validcode","");

            r.getConfig().setDeviceToken(token);

            r.setData("auto_login");	//标记为自动登录

            LogUtil.log(this, "[HTTP RQ]" + r.getRequest().toJson());
            RequestManager.getInstance().send(r);
        }
    }


}
