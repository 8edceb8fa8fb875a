/*
 * After a praise request succeeds, shows the stored post's praise count plus one in the web view's
 * praise view.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;

class WebViewPraiseCallback implements CheckCallback {
    final WebViewActivity activity;

    WebViewPraiseCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        try {
            // A count of "4" shows 5. A null post or a non-numeric count is only printed, and
            // unlike the forum version no refresh flag is set.
            final int count = Integer.parseInt(activity.post.getPraise_count()) + 1;
            activity.praiseView.setText("" + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
