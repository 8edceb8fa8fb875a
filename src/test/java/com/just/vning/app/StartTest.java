package com.just.vning.app;

import android.content.Intent;
import android.os.Looper;

import com.just.vning.AppTestRunner;
import com.just.vning.TestUtil;
import com.just.vning.activity.ViewPagerActivity;
import com.just.vning.activity.WelcomeActivity;
import com.just.vning.bean.UserTokenBean;
import com.just.vning.util.CrashFileManager;
import com.just.vning.util.UserTokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartTest {

    /** Starts the app again with this identity stored, as a new process would find it. */
    static void startWith(String phone, String token) {
        UserTokenBean stored = new UserTokenBean();
        stored.setPhone(phone);
        stored.setToken(token);
        UserTokenStore.saveUserToken(RuntimeEnvironment.getApplication(), stored);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** J1: a stored user is logged in silently; the crash reporter is installed. */
    @Test
    public void startLogsInStoredUser() {
        String phone = "13800000001";
        startWith(phone, AppTestRunner.server().store().token(phone));
        TestUtil.waitFor("auto login", () -> AppState.loggedIn);
        assertEquals("张晓明", AppState.userInfo.getUsername());
        TestUtil.waitFor("crash reporter", () -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashFileManager);
    }

    /** J1: a stored phone the server doesn't know (404) resets the stored identity. */
    @Test
    public void unknownStoredPhoneResetsIdentity() {
        startWith("13511112222", "0123456789abcdef");
        TestUtil.waitFor("identity reset", () -> UserTokenStore.getUserToken(RuntimeEnvironment.getApplication()).getPhone().isEmpty());
        assertNotEquals("0123456789abcdef", UserTokenStore.getUserToken(RuntimeEnvironment.getApplication()).getToken());
        assertFalse(AppState.loggedIn);
    }

    /** J2: the splash opens the main screen once, by its own delayed task, and finishes. */
    @Test
    public void splashOpensMainScreenOnce() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        welcome.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
