/*
 * Cancel handler for the product delete dialog; it does nothing, so no delete request is sent.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogAlert;

class MyProductDeleteCancel implements DialogAlert.Dialogcancel {
    final MyProductActivity activity;

    MyProductDeleteCancel(final MyProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dialogCancel() {
    }
}
