/*
 * Completion callback that resumes the praise action of its web view activity once the awaited
 * step finishes.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

/**
 * On completion, runs the activity's praise step.
 */
class WebViewPraiseLoginCallback implements CompletionCallback {
    final WebViewActivity activity;

    WebViewPraiseLoginCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.praise();
    }
}
