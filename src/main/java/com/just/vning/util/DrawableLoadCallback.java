/*
 * Passes a successfully loaded drawable to the wrapped callback. Errors, cancellation and
 * completion are all ignored, so on failure the wrapped callback is never called and gets no
 * signal.
 */
package com.just.vning.util;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

import com.just.vning.listener.DrawableCallback;

final class DrawableLoadCallback implements Callback.CommonCallback<Drawable> {

    @Override
    public void onSuccess(Drawable result) {
        callback.onDrawableLoaded(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    final DrawableCallback callback;

    DrawableLoadCallback(DrawableCallback callback) {
        this.callback = callback;
    }
}
