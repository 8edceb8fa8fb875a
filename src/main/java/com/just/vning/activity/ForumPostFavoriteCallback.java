/*
 * Continuation that calls addFavorite() on the forum post activity when onComplete fires, holding
 * no state besides that activity.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

class ForumPostFavoriteCallback implements CompletionCallback {
    final ForumPostActivity activity;

    ForumPostFavoriteCallback(final ForumPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.addFavorite();
    }
}
