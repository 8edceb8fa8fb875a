/*
 * Scans QR codes with the camera and turns a product code into either a result for the caller or a
 * ProductActivity launch. The camera opens only once the preview surface exists. surfaceCreated,
 * or onResume with a live surface, calls initCamera, which opens the driver and creates the
 * CaptureActivityHandler. onPause quits that handler and closes the driver. handleDecode takes
 * each decoded result, beeps and vibrates, and reads the codelv and productcode query parameters.
 * Whether to return a result comes from the "bk_timing_key" extra or saved state, and finish
 * always sets result code 1, adding extras once a result was captured.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.just.core.basic.activity.SwipeBackActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.util.DialogNotifier;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.util.Vector;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 二维码扫描
 */
@ContentView(R.layout.activity_scan)
public class ScanActivity extends SwipeBackActivity
        implements SurfaceHolder.Callback {

    /**
     * Null whenever the camera is closed; getHandler hands this out, so callers may receive null.
     */
    CaptureActivityHandler handler;
    @ViewInject(R.id.viewfinder_view)
    private ViewfinderView viewfinderView;
    @ViewInject(R.id.preview_view)
    private SurfaceView previewView;
    @ViewInject(R.id.iv_light)
    private ImageView lightButton;
    @ViewInject(R.id.ll_camera_tips)
    private LinearLayout cameraTips;

    /**
     * True only between surfaceCreated and surfaceDestroyed; it decides whether onResume may
     * reopen the camera.
     */
    private boolean hasSurface;
    /**
     * Both decode settings stay null and are passed as-is to the CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrateEnabled;
    /**
     * Applied to both stereo channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length per successful decode, in milliseconds.
     */
    private static final long VIBRATE_MS = 200L;
    /**
     * 是否闪光灯是否点亮
     */
    private boolean flashOn = false;
    /**
     * 是否回写结果
     */
    private boolean returnResult = false;
    /**
     * 回写结果
     */
    private Intent resultIntent;
    /**
     * 完成播放
     */
    private final MediaPlayer.OnCompletionListener beepListener = new ScanCompletionListener(this);

    @Override
    protected void initHelper(Bundle savedInstanceState) {
        super.initHelper(savedInstanceState);
        setImmersiveEnabled(false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Reads saved state or the intent, defaulting to false; onSaveInstanceState writes it back
        // so a recreated activity keeps the same mode.
        returnResult = AppUtils.getBoolean(savedInstanceState, getIntent(), "bk_timing_key", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("bk_timing_key", returnResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        CameraManager.init(getApplication());

        flashOn = false;
        lightButton.setSelected(false);

        // The callback makes surfaceCreated open the camera once the preview surface is ready.
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCamera(previewView.getHolder());
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep is allowed only in normal ringer mode; silent or vibrate mode turns it off, and
        // initBeepSound then loads nothing.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateEnabled = true;
    }

    @Event(value = {R.id.iv_light, R.id.btn_back}, type = View.OnClickListener.class)
    private void onClick(View view) {
        AppUtils.hideKeyboard(this);
        // flashOn and the button's selected state are switched together, so the icon matches the
        // light.
        if (lightButton == view) {
            if (flashOn) {
                CameraManager.get().closeLight();
                lightButton.setSelected(false);
            } else {
                CameraManager.get().openLight();
                lightButton.setSelected(true);
            }
            flashOn = !flashOn;
        } else {
            if (view.getId() == R.id.btn_back) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause closed the camera; a surface that outlived the pause gets it back here.
        if (hasSurface) {
            initCamera(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped synchronously before the driver closes, and the handler is cleared
        // so initCamera builds a new one on resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down and the beep player released before the base class tears down.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    public void handleDecode(Result rawResult, Bitmap barcode) {
        // The decode counts as activity for the inactivity timer before the beep, vibration and
        // result handling.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        handleResultText(rawResult.getText(), barcode);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening fails, the tips view shows and no handler is created, so nothing is
            // decoded until a later initCamera succeeds.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
            cameraTips.setVisibility(View.VISIBLE);
            return;
        }
        // The tips are hidden again when a later open succeeds.
        cameraTips.setVisibility(View.GONE);
        // The handler is created only when none exists.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * 画布 发生改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 画布创建
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            // The flag is set before initCamera so a repeated callback does not open the driver
            // twice.
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * 画布销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag stops onResume from reopening the camera until a new surface arrives.
        hasSurface = false;
    }

    /**
     * 取景对象
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 解码处理器
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 初始化蜂鸣音
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Routing the volume keys to the music stream lets the user adjust the beep, which
            // plays on that stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource is read through its descriptor with offset and length. Any
                // failure while loading leaves mediaPlayer null, and playBeepAndVibrate then skips
                // the beep.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (Exception e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 播放音效及震动
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrateEnabled is set to true in initData and never cleared here, so every decode
        // vibrates.
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * 处理扫描结果
     */
    private void handleResultText(String result, Bitmap barcode) {
        String codelv = "";
        String productcode = "";

        //凡是不匹配的规则均会出现异常，直接忽略，后面有校验
        try {
            // Uri.getQueryParameter throws on opaque URIs, which the catch swallows. A text whose
            // query is codelv=A&productcode=B yields A and B; text without those parameters leaves
            // them null or empty.
            Uri uri = Uri.parse(result);
            codelv = uri.getQueryParameter("codelv");
            productcode = uri.getQueryParameter("productcode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 结果为空时不处理
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Either parameter missing counts as not a product code; the confirm dialog is handled by
        // ScanConfirmDialog.
        if (TextUtils.isEmpty(codelv) || TextUtils.isEmpty(productcode)) {
            String title = "不是有效的商品二维码";
            DialogNotifier.showDialogWithConfirm(this, title, new ScanConfirmDialog(this));
        } else {
            if (returnResult) {
                // The intent is only stored here; finish passes it to setResult.
                resultIntent = new Intent();
                resultIntent.putExtra("bk_pro_codelv", codelv);
                resultIntent.putExtra("bk_pro_productcode", productcode);
                finish();
            } else {
                // In browse mode the same two keys go to ProductActivity, and the scanner closes
                // with result code 1 and no extras.
                Intent intent = new Intent(ScanActivity.this, ProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bk_pro_codelv", codelv);
                bundle.putString("bk_pro_productcode", productcode);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * 关闭
     */
    @Override
    public void finish() {
        // Result code 1 is set on every close, including the back button and failed scans; only a
        // captured product adds extras.
        if (resultIntent != null) {
            setResult(1, resultIntent);
        } else {
            setResult(1);
        }
        super.finish();
    }

}
