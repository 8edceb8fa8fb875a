/*
 * Completion callback that closes RegistActivity.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

class RegistCloseCallback implements CompletionCallback {
    final RegistActivity activity;

    RegistCloseCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
