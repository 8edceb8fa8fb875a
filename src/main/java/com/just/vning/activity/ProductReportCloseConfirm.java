/*
 * Dialog confirm handler that closes ProductReportActivity when the user confirms.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogTipsAlert;

class ProductReportCloseConfirm implements DialogTipsAlert.Dialogconfirm {
    final ProductReportActivity activity;

    ProductReportCloseConfirm(ProductReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dialogdo() {
        activity.finish();
    }
}
