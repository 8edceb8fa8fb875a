/*
 * Receives a prefix string and loads the image at that prefix plus the stored url into the view.
 * When clickable is set, a tap also opens the stored intent.
 */
package com.just.vning.util;

import android.content.Intent;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import com.just.vning.listener.StringCallback;

final class ImageBindCallback implements StringCallback {

    @Override
    public void onMessage(String msg) {
        // The two strings are joined with no separator: prefix "img/" and url "a.jpg" load
        // "img/a.jpg".
        org.xutils.x.image().bind(imageView, msg + imageUrl, options);
        if (clickable) {
            imageView.setOnClickListener(new ImageIntentClickListener(this));
        }
    }

    final ImageView imageView;
    final String imageUrl;
    final ImageOptions options;
    final boolean clickable;
    final Intent intent;

    ImageBindCallback(ImageView imageView, String imageUrl, ImageOptions options, boolean clickable, Intent intent) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.options = options;
        this.clickable = clickable;
        this.intent = intent;
    }
}
