/*
 * Cancel handler for the list's delete dialog; dialogCancel is empty, so dismissing deletes
 * nothing.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogAlert;

class ListDeleteCancel implements DialogAlert.Dialogcancel {

    final TimingListActivity activity;

    ListDeleteCancel(TimingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dialogCancel() {

    }
}
