package com.just.vning.activity;

import android.text.TextUtils;
import android.view.View;

import com.just.vning.util.LinkOpener;

class AgencyWebsiteClickListener implements View.OnClickListener {
    final ProductAgencyActivity activity;
    final String url;

    AgencyWebsiteClickListener(ProductAgencyActivity activity, String url) {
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
