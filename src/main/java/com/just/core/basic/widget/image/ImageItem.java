package com.just.core.basic.widget.image;

import android.graphics.drawable.Drawable;

/**
 * One image page: its url and the drawable shown while it loads or when loading fails.
 */
public class ImageItem {

    private String url;
    private Drawable placeholder;

    public ImageItem(String url, Drawable placeholder) {
        this.url = url;
        this.placeholder = placeholder;
    }

    public String getUrl() {
        return url;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }
}
