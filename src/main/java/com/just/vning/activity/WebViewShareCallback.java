package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

/**
 * On completion, runs the activity's praise step.
 */
class WebViewShareCallback implements CompletionCallback {
    final WebViewActivity activity;

    WebViewShareCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.praise();
    }
}
