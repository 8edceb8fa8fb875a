/*
 * Background work started from App.onCreate. For a returning user it syncs the stored token, loads
 * it into AppState.userToken and starts a background login. After either branch it installs the
 * crash reporter. It relies on App.appContext, which onCreate sets before starting the thread.
 */
package com.just.vning.app;

import com.just.vning.util.CrashReporter;
import com.just.vning.util.LogUtil;
import com.just.vning.util.LoginManager;
import com.just.vning.util.UserTokenStore;

class StartupThread extends Thread {

    final App app;

    StartupThread(App app) {
        super();
        this.app = app;
    }

    @Override
    public void run() {

        // Login
        if (!UserTokenStore.isNoUser(App.appContext)) {

            // Sync user token
            UserTokenStore.syncUserToken(App.appContext);

            // Get user token
            AppState.userToken = UserTokenStore.getUserToken(App.appContext);

            // Login
            new LoginManager().loginInBackground(App.appContext);
        } else {
            LogUtil.log(app, "New User!");
        }

        // Report crash
        CrashReporter.install(App.appContext);
    }

}
