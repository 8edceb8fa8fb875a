/*
 * Opens a collected item once its details load. It parses the info string into a PostBean and sets
 * its id to the activity's selectedLinkId. It then starts either the forum post screen or the web
 * view screen, passing the post as JSON in both cases.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.just.core.message.ResponseMessage;
import com.just.vning.bean.PostBean;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.JsonUtil;

class MyCollectItemCallback implements CheckCallback {
    final MyCollectActivity activity;

    MyCollectItemCallback(final MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        try {
            final PostBean post = JsonUtil.fromJson(infoString, PostBean.class);
            // Any id from the parsed data is overwritten. A null parse result throws here and is
            // only printed, so no screen opens.
            post.setPostid(activity.selectedLinkId);
            // A null or empty content URL sends the post to the native forum post screen;
            // otherwise the URL is loaded in the web view.
            if (TextUtils.isEmpty(post.getContent_url())) {
                final Intent intent = new Intent(activity, ForumPostActivity.class);
                intent.putExtra("bk_forum_post", JsonUtil.toJson(post));
                activity.startActivity(intent);
                return;
            }

            // 打开 URL 形式
            final Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("bk_webview_url", post.getContent_url());
            intent.putExtra("bk_forum_post", JsonUtil.toJson(post));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
