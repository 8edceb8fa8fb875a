/*
 * Runs one login request on the calling thread, using the stored phone and device token, and
 * updates shared application state from the reply. A 200 status parses the body into the user info
 * and marks the app logged in. A 404 clears the phone, issues a fresh token and saves it to both a
 * file and preferences. Any other status is only logged, and nothing happens at all when no phone
 * is stored.
 */
package com.just.vning.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.just.core.b.AppConfig;
import com.just.core.b.StatusCode;
import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.app.AppState;
import com.just.vning.bean.UserBean;

class AutoLoginTask implements Runnable{

    @Override
    public void run() {

        String phone = AppState.userToken.getPhone();
        String token = AppState.userToken.getToken();

        // Only the phone is checked here; an empty token is still sent as the device token.
        if (!TextUtils.isEmpty(phone) ) {

            RequestTask r = new RequestTask("app_user_login");
            r.setEnabled(false);
            r.addKeyValueParams("user_number", phone , "validcode","");

            r.getConfig().setDeviceToken(token);

            r.setData("auto_login");    //标记为自动登录

            RequestManager.getInstance().send(r);

            LogUtil.log(loginManager,"loginInBackground HTTP: " + r.getRequest().toJson());

            // No listener is attached, so the reply is read from r itself as soon as send returns.
            // A null status skips both branches.
            String code = r.getResponse().header.getStatus();

            if (code != null) {
                if (code.equals(StatusCode.STATUS_200)) {
                    String bodyJson = r.getResponse().body.body.toString();
                    AppState.userInfo = new Gson().fromJson(bodyJson, UserBean.class);
                    AppState.loggedIn = true;

                    AppConfig.token = phone;
                    AppConfig.userId = token;

                    LogUtil.log(loginManager,"Login Succ! user=" + AppState.userInfo);

                } else if (code.equals(StatusCode.STATUS_404)) {
                    //404时清空手机号并生成新的token
                    AppState.userToken.setPhone("");
                    AppState.userToken.setToken(TokenUtil.generateToken());

                    //缓存到文件
                    UserTokenStore.writeUserToFile(AppState.userToken);

                    //缓存到偏好
                    UserTokenStore.saveUserToken(context, AppState.userToken);
                }

                LogUtil.log(loginManager,"loginInBackground HTTP: " + r.getResponse().body.body);
            }
        }
    }

    final LoginManager loginManager;
    final Context context;

    AutoLoginTask(LoginManager loginManager, Context context) {
        this.loginManager = loginManager;
        this.context = context;
    }
}
