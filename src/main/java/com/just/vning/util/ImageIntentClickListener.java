/*
 * On a tap, puts the owner's unprefixed image url into its intent as "bk_img_url" and starts that
 * intent from the view's context.
 */
package com.just.vning.util;

import android.view.View;

class ImageIntentClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        owner.intent.putExtra("bk_img_url", owner.imageUrl);
        owner.imageView.getContext().startActivity(owner.intent);
    }

    final ImageBindCallback owner;

    ImageIntentClickListener(ImageBindCallback owner) {
        this.owner = owner;
    }
}
