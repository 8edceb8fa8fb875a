/*
 * Sets the web view screen's title from the loaded page once progress reaches 100, unless the
 * activity already has a title.
 */
package com.just.vning.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    TitleChromeClient(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // Any progress below 100, or a title already set, skips everything; at 60, for example,
        // nothing happens.
        if (newProgress != 100 || !TextUtils.isEmpty(activity.title)) {
            return;
        }

        final String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
            activity.shareText = "分享 " + title;
            return;
        }

        // A blank page title falls back to a placeholder and leaves shareText as it was.
        activity.setTitle("无标题");
    }
}
