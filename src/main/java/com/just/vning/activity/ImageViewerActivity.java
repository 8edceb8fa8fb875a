/*
 * Shows one image from a URL in a zoomable PhotoView, with immersive mode and swipe-back both
 * turned off. initViews gets the URL by passing the saved Bundle and the launching Intent to
 * AppUtils.getString under "bk_img_url". onSaveInstanceState writes the URL back under the same
 * key, so a recreated screen loads the same image. The image is fetched through xUtils' image
 * loader, and the back button finishes the activity.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bm.library.PhotoView;
import com.just.core.basic.activity.SwipeBackActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.UiConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_image_viewer)
public class ImageViewerActivity extends SwipeBackActivity {

    @ViewInject(R.id.pv)
    PhotoView photoView;

    /**
     * Stays "" when no URL is supplied. initViews then skips loading and the view remains empty.
     */
    private String imageUrl="";

    @Override
    protected void initHelper(Bundle savedInstanceState) {
        super.initHelper(savedInstanceState);

        setImmersiveEnabled(false);
        setSwipeBackEnable(false);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Turns on PhotoView's gesture handling before any drawable is set.
        photoView.enable();

        imageUrl=AppUtils.getString(savedInstanceState, getIntent(), "bk_img_url", "");

        // With an empty or missing URL no request is made.
        if( !TextUtils.isEmpty(imageUrl)){
            loadImage(imageUrl);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString("bk_img_url", imageUrl);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void loadImage(String url){

        // The URL is loaded as a Drawable using the centered display options from UiConfig. The
        // result is delivered to ImageLoadCallback, which is constructed with this activity.
        x.image().loadDrawable(url, UiConfig.IMAGE_OPTIONS_CENTER, new ImageLoadCallback(this));

    }

    @Event(type = View.OnClickListener.class, value = {R.id.btn_back})
    private void click(View view) {

        if (view.getId() == R.id.btn_back) {
            finish();
        }

    }

}
