/*
 * Dismisses the adapter's dialog when a photo is tapped, closing the dialog that holds the pager.
 */
package com.just.core.basic.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImagePagerAdapter adapter;

    PhotoTapListener(ImagePagerAdapter adapter){
        this.adapter=adapter;
    }

    public void onPhotoTap(View view, float x, float y) {
        adapter.dialog.dismiss();
    }
}
