/*
 * Dialog confirm handler passed to the failure dialog by ProductLoadCallback. It keeps a reference
 * to that callback.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogTipsAlert;

class ProductRetryConfirm implements DialogTipsAlert.Dialogconfirm {
    final ProductLoadCallback owner;

    ProductRetryConfirm(ProductLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void dialogdo() {

    }
}
