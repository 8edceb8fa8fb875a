package com.mining.app.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for com.mining.app.zxing.camera.CameraManager (zxing capture demo code, not served by
 * any registry): the camera is a device, so this opens none; the scan screen opens and closes
 * around it, and a decoded result reaches ScanActivity.handleDecode from outside.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null)
            cameraManager = new CameraManager();
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens no camera: no preview reaches the holder. */
    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
    }

    /** No camera, so no torch. */
    public void openLight() {
    }

    public void closeLight() {
    }
}
