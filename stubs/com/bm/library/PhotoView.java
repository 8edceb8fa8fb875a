package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.bm.library.PhotoView (library not served by any registry): the served
 * uk.co.senab PhotoView with zoom off until enable() is called.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomable(false);
    }

    public void enable() {
        setZoomable(true);
    }
}
