/*
 * Continuation that calls praise() on the forum post activity when onComplete fires, holding no
 * state besides that activity.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

class ForumPostActionCallback implements CompletionCallback {
    final ForumPostActivity activity;

    ForumPostActionCallback(final ForumPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.praise();
    }
}
