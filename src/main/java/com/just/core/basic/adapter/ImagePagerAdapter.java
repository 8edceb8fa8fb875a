/*
 * ViewPager adapter that shows a list of ImageItem entries as zoomable PhotoView pages inside a
 * dialog. Each page is inflated when the pager asks for it. Its image is loaded by URL through
 * xUtils, using the item's placeholder as both the loading and the failure drawable, and a
 * ProgressBar tracks the load through ImageLoadCallback. Tapping a photo dismisses the dialog
 * through PhotoTapListener.
 */
package com.just.core.basic.adapter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.just.core.R;
import com.just.core.basic.widget.image.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import com.just.core.util.Logger;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageItem> images = new ArrayList<ImageItem>();

    private ImageOptions imageOptions;
    Dialog dialog;

    public ImagePagerAdapter(Dialog dialog, List<ImageItem> images) {
        this.imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();
        // The caller's list is kept by reference, and getCount reads its size.
        this.images = images;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as the key, so a view matches only its own
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.basic_item_image, container, false);
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.basic_id_pv_image);
        ProgressBar progressBar = ((ProgressBar)rootView.findViewById(R.id.basic_id_pb_loading));
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        Drawable placeholderDrawable = images.get(position).getPlaceholder();

        // Options are built per page because each item has its own placeholder, with memory
        // caching and auto-rotation turned on.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setLoadingDrawable(placeholderDrawable)
                .setFailureDrawable(placeholderDrawable)
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build();
        x.image().bind(photoView, images.get(position).getUrl(), imageOptions, new ImageLoadCallback(this,progressBar));
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.log("destroyItem....");
        // object is the root view that instantiateItem returned and added.
        container.removeView((View) object);
    }

}
