package com.just.vning.activity;

import android.text.TextUtils;
import android.view.View;

import com.just.vning.util.LinkOpener;

class ProductCopWebsiteClickListener implements View.OnClickListener {
    final ProductCopActivity activity;
    final String url;

    ProductCopWebsiteClickListener(ProductCopActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v){
        // A null or empty url makes the tap do nothing. Otherwise openLinkConfirm gets it.
        if(!TextUtils.isEmpty(url)) {
            LinkOpener.openLinkConfirm(activity, url);
        }
    }
}
