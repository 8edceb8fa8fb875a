/*
 * After a praise request succeeds, shows the post's praise count plus one and flags the activity
 * as needing a refresh.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;

class ForumPostPraiseCallback implements CheckCallback {
    final ForumPostActivity activity;

    ForumPostPraiseCallback(final ForumPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        try {
            // The count comes from the stored post, not the response, so "7" shows 8. A null post
            // or a non-numeric count throws, and the text and flag stay untouched.
            final int count = Integer.parseInt(activity.post.getPraise_count()) + 1;
            activity.praiseText.setText("" + count);
            activity.refreshNeeded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
