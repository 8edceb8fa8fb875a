package com.just.vning;

import com.just.core.b.AppConfig;
import com.just.vning.app.AppState;
import com.just.vning.bean.UserBean;
import com.just.vning.bean.UserTokenBean;
import com.just.vning.util.DialogNotifier;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * Each test starts as a new process would: nobody logged in, no notify bar, click or location
 * listener seen yet (the app's statics otherwise carry over between tests of one sandbox).
 */
public class AppTestLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        AppState.loggedIn = false;
        AppState.userToken = new UserTokenBean();
        AppState.userInfo = new UserBean();
        AppConfig.token = "";
        AppConfig.userId = "";
        ShadowAMapLocationClient.listener = null;
        ReflectionHelpers.setStaticField(DialogNotifier.class, "lastNotifyTime", 0L);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
    }
}
