package com.just.vning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.just.core.b.AppConfig;
import com.just.vning.app.AppState;
import com.just.vning.bean.UserTokenBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the app's tests share: a user's taps, waits for the app's background work (xUtils threads)
 * running the main looper meanwhile, screens opened as the app opens them, the texts they show.
 */
public final class TestUtil {

    private TestUtil() {
    }

    /** A user's tap: xUtils drops an @Event click within 300 ms of the last one, so taps are spaced. */
    public static void click(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms of the main looper's time pass, running what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or "" when it has none. */
    public static String dialogText() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_con);
        return text == null ? "" : text.getText().toString();
    }

    /** The screen for this intent (null: as the launcher opens it), created and resumed. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen a started intent names, opened after checking that it is this one. */
    public static <T extends Activity> T openStarted(Class<T> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    /** The next screen the activity starts, waited for (a login gate may log in first). */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the main screen's user tab, then one of its rows; the screen that the row opens. */
    public static <T extends Activity> T fromUserCenter(Activity main, int row, Class<T> screen) {
        click(main.findViewById(R.id.rl_menu_my));
        click(main.findViewById(row).findViewById(R.id.ll_info));
        return openStarted(screen, nextStarted(main));
    }

    /** What a login of this seeded user leaves: the identity requests are signed with, and the flag. */
    public static void logIn(String phone) {
        AppConfig.token = phone;
        AppConfig.userId = AppTestRunner.server().store().token(phone);
        AppState.loggedIn = true;
    }

    /** The seeded user as the device knows it (phone and token), not logged in: a login gate logs in first. */
    public static UserTokenBean knownUser(String phone) {
        UserTokenBean token = new UserTokenBean();
        token.setPhone(phone);
        token.setToken(AppTestRunner.server().store().token(phone));
        AppState.userToken = token;
        return token;
    }
}
