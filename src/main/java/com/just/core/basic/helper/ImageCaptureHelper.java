package com.just.core.basic.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * <p>
 * Starts the camera to take a photo into a temporary file and deletes the file
 * when the capture is not completed.
 * <p/>
 * How to use:
 * ImageCaptureHelper imageCaptureHelper = new ImageCaptureHelper(getActivity());
 * <p/>
 * imageCaptureHelper.takePhoto();
 * <p/>
 * public void onActivityResult(int requestCode, int resultCode, Intent data) {
 * imageCaptureHelper.onActivityResult(requestCode, resultCode, data);
 * File file = imageCaptureHelper.getTempFile();
 * }
 * </p>
 */
public class ImageCaptureHelper {
    private static final String KEY_TEMP_FILE = "key_temp_file";

    /**
     * onActivityResult checks for this code, so it must not clash with other request codes of the
     * same host.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1000;

    private File tempFile;
    private boolean enabled = false;
    /**
     * Held weakly, so the host context must stay alive for as long as this helper is used.
     */
    private WeakReference<Context> contextRef;

    public ImageCaptureHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * show take photo
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(contextRef.get().getPackageManager()) != null) {

            // Create the File where the image should go
            try {
                // Create an image file name
                tempFile = AppUtils.createImageFile(this.contextRef.get());
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                tempFile = null;
            }
            // Continue only if the File was successfully created
            if (tempFile != null && tempFile.exists()) {
                // The camera writes the photo into tempFile through EXTRA_OUTPUT.
                Uri imageUri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                Object context = contextRef.get();
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                } else if (context instanceof Fragment) {
                    ((Fragment) context).startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                }
            } else {
                // Shown when the temp file could not be created.
                SnackbarHelper.showError(getContentView(), "图片错误", SnackbarHelper.DURATION_SHORT);
            }
        } else {
            // Shown when no activity can handle the capture intent.
            SnackbarHelper.showError(getContentView(), "找不到相机", SnackbarHelper.DURATION_SHORT);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempFile != null) {
                }
            } else {
                // Delete File
                if (tempFile != null && tempFile.exists()) {
                    if (tempFile.delete())
                        tempFile = null;
                }
            }
        }
    }

    /**
     * The host may be recreated while the camera is open. Saving tempFile here and restoring it
     * lets onActivityResult still find the file.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_TEMP_FILE, tempFile);
    }

    public void onRestoreInstanceState(@Nullable
                                       Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Get temp File
            tempFile = (File) savedInstanceState.getSerializable(KEY_TEMP_FILE);
        }
    }

    public File getTempFile() {
        return tempFile;
    }

    private View getContentView() {
        View contentView = null;
        Object context = contextRef.get();
        if (context instanceof Activity) {
            contentView = ((Activity) context).findViewById(android.R.id.content);
        } else if (context instanceof Fragment) {
            contentView = ((Fragment) context).getActivity().findViewById(android.R.id.content);
        }
        return contentView;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
