/*
 * Tests the barcode scan screen by feeding decoded results straight into handleDecode instead of
 * through the camera. openScan builds the activity, optionally with bk_timing_key so that it
 * returns the codes as a result instead of opening the product page. It then fires surfaceCreated
 * on the preview's callbacks, since Robolectric's fake surface never does so by itself. The stub
 * store's qrText builds, for a code, the QR text from which the screen parses that code and
 * product P0001.
 */
package com.just.vning.activity;

import com.just.vning.TestUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.just.vning.AppTestRunner;
import com.just.vning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ScanTest {

    private static final String CODE = "81690010000000000011";

    /** The scan screen as the home tile opens it, its preview surface created as the window does. */
    static ScanActivity openScan(boolean returnMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        if (returnMode) {
            intent.putExtra("bk_timing_key", true);
        }
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        // The shadow holder keeps the callbacks the screen registered; calling each surfaceCreated
        // starts the path a real window would.
        for (SurfaceHolder.Callback callback : ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scan;
    }

    /** What the camera's decoder hands the screen. */
    static void decode(ScanActivity scan, String text) {
        scan.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    /** J26: a product code beeps, vibrates, opens the product page with both codes and closes the scanner. */
    @Test
    public void scannedCodeOpensProductPage() {
        ShadowMediaPlayer[] beep = new ShadowMediaPlayer[1];
        // A 300 ms duration gives the beep player a length; the create listener keeps the shadow
        // of the player the screen creates so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = shadow);
        ScanActivity scan = openScan(false);
        decode(scan, AppTestRunner.server().store().qrText(CODE));

        assertEquals(ShadowMediaPlayer.State.STARTED, beep[0].getState());
        Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
        // 200 ms is the vibration the screen asks for on a successful decode.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CODE, next.getStringExtra("bk_pro_codelv"));
        assertEquals("P0001", next.getStringExtra("bk_pro_productcode"));
        // The scanner finishes once it has handed off to the product page.
        assertTrue(scan.isFinishing());
    }

    /** QR text parsing: in return mode both codes go back as result 1, also after recreation; a text lacking one is refused and scanning goes on. */
    @Test
    public void qrTextParsing() {
        ScanActivity scan = openScan(true);
        decode(scan, AppTestRunner.server().store().qrText(CODE));
        // Result code 1 carries the codes back to the caller, and no activity is started in this
        // mode.
        assertEquals(1, shadowOf(scan).getResultCode());
        assertEquals(CODE, shadowOf(scan).getResultIntent().getStringExtra("bk_pro_codelv"));
        assertEquals("P0001", shadowOf(scan).getResultIntent().getStringExtra("bk_pro_productcode"));
        assertNull(shadowOf(scan).getNextStartedActivity());
        // recreated (a rotation), the screen still hands the codes back
        scan = Robolectric.buildActivity(ScanActivity.class, scan.getIntent()).setup().recreate().get();
        decode(scan, AppTestRunner.server().store().qrText(CODE));
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals(CODE, shadowOf(scan).getResultIntent().getStringExtra("bk_pro_codelv"));

        scan = openScan(false);
        // This text carries codelv but no product code, so the screen must refuse it.
        decode(scan, "http://m.vning.example/q?codelv=" + CODE);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不是有效的商品二维码", TestUtil.text(dialog, R.id.tv_dialog_con));
        // The invalidation flag is cleared first so the next check proves that the dialog's button
        // redrew the viewfinder and scanning went on.
        shadowOf(scan.findViewById(R.id.viewfinder_view)).clearWasInvalidated();
        TestUtil.click(dialog.findViewById(R.id.btn_dialog_sure));
        assertTrue(shadowOf(scan.findViewById(R.id.viewfinder_view)).wasInvalidated());
        // A refused scan leaves the screen open and starts nothing.
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
