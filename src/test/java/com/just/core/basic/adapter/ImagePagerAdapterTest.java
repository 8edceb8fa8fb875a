/*
 * Robolectric tests for the image viewer adapters. The first shows a dialog holding a ViewPager
 * over two images, one expected to load and one expected to fail, waits until both pages hide
 * their loading spinners, then checks the loaded page replaced its placeholder, the failed one
 * kept it, and a tap on the photo closes the dialog. The second lays out IndicatorAdapter in a
 * horizontal RecyclerView and checks that only the selected dot is marked.
 */
package com.just.core.basic.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.just.core.R;
import com.just.core.basic.widget.image.ImageItem;
import com.just.vning.AppTestRunner;
import com.just.vning.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ImagePagerAdapterTest {

    /**
     * Base address for the test images; each page url appends a file name to it.
     */
    private static final String IMG = "http://mobile.vendor.example:8581/rmip_a015/img/";

    /** J65: a dialog pager loads each page's image from its url; a tap on the photo closes the dialog. */
    @Test
    public void pagerLoadsImagesAndTapDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Drawable placeholder = new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        Dialog dialog = new Dialog(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ImagePagerAdapter(dialog, Arrays.asList(
                new ImageItem(IMG + "corp_101_gmp.png", placeholder), new ImageItem(IMG + "missing.png", placeholder))));
        dialog.setContentView(pager);
        dialog.show();
        // Runs the queued main-looper work so the pager creates its pages before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getChildCount());
        View first = pager.getChildAt(0), second = pager.getChildAt(1);
        View loading = first.findViewById(R.id.basic_id_pb_loading);
        // Loading is asynchronous, so the test polls until both pages have hidden their spinners,
        // whether the load worked or not.
        TestUtil.waitFor("both pages loaded", () -> loading.getVisibility() == View.GONE
                && second.findViewById(R.id.basic_id_pb_loading).getVisibility() == View.GONE);
        ImageView photo = (ImageView) first.findViewById(R.id.basic_id_pv_image);
        assertNotSame(placeholder, photo.getDrawable());
        // The page whose image fails keeps the placeholder.
        assertSame(placeholder, ((ImageView) second.findViewById(R.id.basic_id_pv_image)).getDrawable());

        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the photo's centre make a single tap; the looper then runs
        // 500 ms of posted work so delayed tap handling fires before the check.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
    }

    /** The indicator draws one dot per image and marks exactly the selected one. */
    @Test
    public void indicatorMarksSelectedDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView dots = new RecyclerView(activity);
        dots.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        IndicatorAdapter adapter = new IndicatorAdapter(3);
        dots.setAdapter(adapter);
        activity.setContentView(dots);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dots.getChildCount());
        // Selecting position 2 must rebind the dots so that only the third one is selected.
        adapter.setSelectedPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            View dot = dots.getChildAt(i).findViewById(R.id.basic_id_indicator_view);
            assertEquals(i == 2, dot.isSelected());
        }
    }
}
