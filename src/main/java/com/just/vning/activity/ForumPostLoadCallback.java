/*
 * Parses the raw info string into a PostBean, stores it as the forum post activity's post, and
 * asks the activity to show it.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.bean.PostBean;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.JsonUtil;

class ForumPostLoadCallback implements CheckCallback {
    final ForumPostActivity activity;

    ForumPostLoadCallback(final ForumPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        try {
            activity.post = JsonUtil.fromJson(infoString, PostBean.class);
            // showPost runs only when parsing produced a post. Any exception, including one from
            // showPost, is only printed.
            if (activity.post != null) {
                activity.showPost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
