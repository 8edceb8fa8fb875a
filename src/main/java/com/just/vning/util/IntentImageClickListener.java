/*
 * On a tap, adds the image url to the given intent as "bk_img_url" and starts it from the image
 * view's context. The same intent is reused, so each click overwrites that extra before starting.
 */
package com.just.vning.util;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

final class IntentImageClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        intent.putExtra("bk_img_url", imageUrl);
        imageView.getContext().startActivity(intent);
    }

    final Intent intent;
    final String imageUrl;
    final ImageView imageView;

    IntentImageClickListener(Intent intent, String imageUrl, ImageView imageView) {
        this.intent = intent;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }
}
