/*
 * Receives an xUtils image load result, converts the drawable to a bitmap and shows it in the
 * viewer's photo view. A null drawable, a null bitmap, an exception or onError each show the same
 * error toast; cancellation and finish do nothing.
 */
package com.just.vning.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.just.vning.util.DrawableUtil;
import com.just.vning.util.ToastUtil;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable> {
    final ImageViewerActivity activity;

    ImageLoadCallback(final ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Drawable drawable) {
        try {
            if (drawable == null) {
                ToastUtil.getInstance().show("图片载入出错");
                return;
            }

            // DrawableUtil.toBitmap may return null, which is handled below like a missing
            // drawable.
            final Bitmap bitmap = DrawableUtil.toBitmap(drawable);
            if (bitmap == null) {
                ToastUtil.getInstance().show("图片载入出错");
                return;
            }

            activity.photoView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Exceptions from conversion or setImageBitmap are printed and then reported with the
            // same toast.
            e.printStackTrace();
            ToastUtil.getInstance().show("图片载入出错");
        }
    }

    @Override
    public void onError(final Throwable throwable, final boolean isOnCallback) {
        ToastUtil.getInstance().show("图片载入出错");
    }

    /**
     * Cancellation shows no toast, and the photo view keeps whatever it showed before.
     */
    @Override
    public void onCancelled(final Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
