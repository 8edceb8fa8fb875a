/*
 * Sets up process-wide state in onCreate. It stores the application context and app name, then
 * pushes the product code, server URLs and API flags into AppConfig. Next it initialises xUtils
 * with the debug switch, the toast helper and ConfigManager. Last it starts StartupThread, which
 * handles login and crash reporting.
 */
package com.just.vning.app;

import android.app.Application;
import android.content.Context;

import com.just.core.b.AppConfig;
import com.just.vning.R;
import com.just.vning.util.ConfigManager;
import com.just.vning.util.LogUtil;
import com.just.vning.util.ToastUtil;

import org.xutils.x;

public class App extends Application {

    /**
     * Assigned in onCreate before StartupThread starts; the thread reads it, so starting the
     * thread any earlier would give it a null context.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.log(this, "------------------------ Application init ----------------------");

        LogUtil.log(this, "DEBUG=" + UiConfig.DEBUG);

        // Init
        appContext = this.getApplicationContext();
        AppState.appName = this.getString(R.string.app_name);

        this.initServerConfig();

        // Xutils
        x.Ext.init(this);
        x.Ext.setDebug(UiConfig.DEBUG);

        // Toast
        ToastUtil.getInstance().init(appContext);

        // Init
        ConfigManager.getInstance().loadConfigs(appContext, new InitLogListener(App.this));

        // Startup thread
        new StartupThread(App.this).start();

    }

    private void initServerConfig() {
        AppConfig.appCode = UiConfig.PRODUCT_CODE;
        AppConfig.serverUrl = UiConfig.SERVER_URL;
        AppConfig.uploadUrl = UiConfig.UPLOAD_URL;
        AppConfig.extras.putAll(ApiNames.apiFlags);
    }

}
