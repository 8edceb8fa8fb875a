/*
 * Click handler that asks for confirmation before dialling the cop phone number it was built with.
 */
package com.just.vning.activity;

import android.text.TextUtils;
import android.view.View;

import com.just.vning.util.LinkOpener;

class ProductCopPhoneClickListener implements View.OnClickListener {
    final ProductCopActivity activity;
    final String phone;

    ProductCopPhoneClickListener(ProductCopActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v){
        // A null or empty phone makes the tap do nothing.
        if(!TextUtils.isEmpty(phone)) {
            LinkOpener.dialPhoneConfirm(activity, phone);
        }
    }
}
