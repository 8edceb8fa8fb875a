/*
 * Runs the app's launch path under Robolectric with native graphics, so drawing produces real
 * pixels. WelcomeActivity is set up, and 1800 ms of main-looper time pass so the splash's delayed
 * task starts the next screen. Robolectric only records that start, so the recorded intent is
 * built as a ViewPagerActivity. waitFor then polls until both lists have children, print walks the
 * decor view, and draw fills an ARGB_8888 bitmap that is saved as a PNG.
 */
package com.just.vning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.activity.ViewPagerActivity;
import com.just.vning.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a unit test (surefire skips the name): run by {@link Start} to start the app. Opens the launcher
 * screen, lets the splash's own delayed task open the main screen, waits for its server data, prints
 * the texts it shows and writes a screenshot.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // This time must cover the splash's delay; otherwise getNextStartedActivity returns null
        // and getComponent throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getClassName());
        // Built from the splash's own intent, so any extras it set reach the main screen.
        Activity activity = Robolectric.buildActivity(ViewPagerActivity.class, next).setup().get();
        final LinearLayout notices = (LinearLayout) activity.findViewById(R.id.ll_notice);
        final LinearLayout dirs = (LinearLayout) activity.findViewById(R.id.ll_post_dirs);
        TestUtil.waitFor("notices and forum directories", () -> notices.getChildCount() > 0 && dirs.getChildCount() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("Launched " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property screenshot overrides the output path.
        File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + png.length() + " bytes)");
    }

    private static void print(View v, String indent) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children get the same indent, so the printed texts form a flat list.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
