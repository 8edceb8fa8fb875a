/*
 * Checks the image capture helper and its snackbar through a BaseActivity subclass that turns the
 * helper on before onCreate. With no camera activity, takePhoto shows an error bar at the top,
 * which is gone after 1600 ms of looper time. After the shadow package manager resolves
 * ACTION_IMAGE_CAPTURE and a provider answers at MediaStore's authority, takePhoto starts the
 * capture for a result, and the helper's temp file path reaches the provider's call. That file
 * survives recreation and an OK result, and a cancel deletes it. bar() reads the content frame's
 * last child, where the tests find the shown snackbar.
 */
package com.just.core.basic.helper;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.core.R;
import com.just.core.basic.activity.BaseActivity;
import com.just.core.basic.widget.Snackbar;
import com.just.vning.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.just.vning.TestUtil.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ImageCaptureHelperTest {

    /** A caller's screen that turns the capture helper on before onCreate. */
    public static class CameraHost extends BaseActivity {
        public CameraHost() {
            // Set in the constructor because setup() runs onCreate before the test could reach the
            // activity.
            setHelperEnabled(true);
        }
    }

    /** Stands in for the device's media provider, which Android asks to scan a capture's file:// output. */
    public static class MediaProvider extends ContentProvider {
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Kept so the test can compare it with the helper's temp file path.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Snackbar.SnackbarLayout bar(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // ViewGroup.getChildAt returns null for index -1, so an empty content frame also yields
        // null.
        Object last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof Snackbar.SnackbarLayout ? (Snackbar.SnackbarLayout) last : null;
    }

    /** J64: no camera shows the error bar; with one, the photo file survives recreation and the result. */
    @Test
    public void takesPhotoIntoTempFile() throws Exception {
        ActivityController<CameraHost> controller = Robolectric.buildActivity(CameraHost.class).setup();
        CameraHost host = controller.get();
        host.getHelper().takePhoto();
        Snackbar.SnackbarLayout bar = bar(host);
        assertEquals("找不到相机", bar.getMessageView().getText().toString());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        assertEquals(R.drawable.basic_ic_alert_error, shadowOf(bar.getMessageView().getCompoundDrawables()[0]).getCreatedFromResId());
        // Longer than the bar's default duration, so the bar has been removed by now.
        idle(1600);
        assertNull(bar(host));

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers a camera activity and a DEFAULT-category filter for ACTION_IMAGE_CAPTURE, so
        // the helper finds an activity that resolves the capture intent.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The provider registered under MediaStore.AUTHORITY receives the helper's call carrying
        // the file path.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        host.getHelper().takePhoto();
        File photo = host.getHelper().getTempFile();
        assertEquals(ImageCaptureHelper.REQUEST_IMAGE_CAPTURE, shadowOf(host).getNextStartedActivityForResult().requestCode);
        assertEquals(photo.getAbsolutePath(), media.scanned);

        // The new activity has a new helper; getting the same file back shows the path was saved
        // and restored.
        controller.recreate();
        host = controller.get();
        // An OK result keeps the file on disk.
        shadowOf(host).callOnActivityResult(ImageCaptureHelper.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        assertEquals(photo, host.getHelper().getTempFile());
        assertTrue(photo.exists());
        // A cancelled capture deletes the file.
        shadowOf(host).callOnActivityResult(ImageCaptureHelper.REQUEST_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);
        assertNull(host.getHelper().getTempFile());
        assertFalse(photo.exists());
        // A cancelled capture whose file cannot be deleted (here a folder that is not empty) does not hang.
        ImageCaptureHelper helper = host.getHelper();
        helper.takePhoto();
        File stuck = helper.getTempFile();
        // Swapping the file for a non-empty folder makes its delete fail.
        assertTrue(stuck.delete() && stuck.mkdir() && new File(stuck, "x").createNewFile());
        // Run on a daemon thread with a 5 s join, so a cancel that kept retrying the delete fails
        // the assertion instead of blocking the test, and a stuck thread does not hold the JVM
        // open.
        Thread cancel = new Thread(() -> helper.onActivityResult(ImageCaptureHelper.REQUEST_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null));
        cancel.setDaemon(true);
        cancel.start();
        cancel.join(5000);
        assertFalse(cancel.isAlive());
    }

    /** The bar goes where the caller puts it and stays for its duration. */
    @Test
    public void snackbarAtBottomForLongDuration() {
        Activity host = Robolectric.buildActivity(CameraHost.class).setup().get();
        SnackbarHelper.showInfo(host.findViewById(android.R.id.content), "已保存", SnackbarHelper.DURATION_LONG,
                Snackbar.Position.BOTTOM);
        Snackbar.SnackbarLayout bar = bar(host);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        // Still shown after 1600 ms, where the default bar was already gone, and removed by 2800
        // ms.
        idle(1600);
        assertSame(bar, bar(host));
        idle(1200);
        assertNull(bar(host));
    }
}
