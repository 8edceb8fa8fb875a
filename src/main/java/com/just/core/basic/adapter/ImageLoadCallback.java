/*
 * Keeps one page's ProgressBar in step with xUtils image loading. The bar is shown while the load
 * waits or starts and hidden on success, error, cancel and finish.
 */
package com.just.core.basic.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.ProgressCallback<Drawable> {
    final ImagePagerAdapter adapter;
    final ProgressBar progressBar;
    ImageLoadCallback(ImagePagerAdapter adapter, ProgressBar progressBar){
        this.adapter=adapter;
        this.progressBar=progressBar;
    }

    @Override
    public void onWaiting() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Byte counts are not shown, so the bar stays as it was last set.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(Drawable result) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        progressBar.setVisibility(View.GONE);
    }
}
