/*
 * Builds the cop image path from a received message and the fixed suffix, then asks
 * ProductCopActivity to load it.
 */
package com.just.vning.activity;

import com.just.vning.listener.StringCallback;

class ProductCopPathCallback implements StringCallback {
    final ProductCopActivity activity;
    final String suffix;

    ProductCopPathCallback(ProductCopActivity activity, String suffix) {
        this.activity = activity;
        this.suffix = suffix;
    }

    @Override
    public void onMessage(String message) {
        // The message is used as the directory part of the path. For example, message "img/cop"
        // and suffix "a.png" give "img/cop/a.png".
        activity.loadCopImage(message + "/" + suffix);
    }
}
