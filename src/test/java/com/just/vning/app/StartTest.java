package com.just.vning.app;

import android.content.Intent;
import android.os.Looper;

import com.just.vning.AppTestRunner;
import com.just.vning.activity.ViewPagerActivity;
import com.just.vning.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartTest {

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
