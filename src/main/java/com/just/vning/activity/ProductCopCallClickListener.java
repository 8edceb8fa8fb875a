package com.just.vning.activity;

import android.text.TextUtils;
import android.view.View;

import com.just.vning.util.LinkOpener;

class ProductCopCallClickListener implements View.OnClickListener {
    final ProductCopActivity activity;
    final String phone;

    ProductCopCallClickListener(ProductCopActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v){
        // A null or empty phone makes the tap do nothing. Otherwise openLinkConfirm gets it.
        if(!TextUtils.isEmpty(phone)) {
            LinkOpener.openLinkConfirm(activity, phone);
        }
    }
}
