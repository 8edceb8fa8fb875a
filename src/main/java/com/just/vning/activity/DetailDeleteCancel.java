/*
 * Cancel handler for the detail screen's delete dialog; dialogCancel is empty, so dismissing
 * leaves the task alone.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogAlert;

class DetailDeleteCancel implements DialogAlert.Dialogcancel {

    final TimingDetailActivity activity;

    DetailDeleteCancel(TimingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dialogCancel() {

    }
}
