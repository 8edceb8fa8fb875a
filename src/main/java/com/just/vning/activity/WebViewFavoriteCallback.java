/*
 * Continuation that calls addFavorite() on the web view activity when onComplete fires, holding no
 * state besides that activity.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

class WebViewFavoriteCallback implements CompletionCallback {
    final WebViewActivity activity;

    WebViewFavoriteCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.addFavorite();
    }
}
