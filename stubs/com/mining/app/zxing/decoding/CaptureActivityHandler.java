package com.mining.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.just.vning.activity.ScanActivity;

import java.util.Vector;

/**
 * Stand-in for com.mining.app.zxing.decoding.CaptureActivityHandler (zxing capture demo code, not
 * served by any registry): with no camera there are no preview frames to decode, so it only keeps
 * the viewfinder drawn while scanning runs; the formats and character set have nothing to apply to.
 */
public final class CaptureActivityHandler extends Handler {

    private final ScanActivity activity;
    private boolean running = true;

    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        if (running)
            activity.drawViewfinder();
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
