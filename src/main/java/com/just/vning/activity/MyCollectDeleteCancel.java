/*
 * Cancel handler for the collection delete dialog; it does nothing, so no delete request is made.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogAlert;

class MyCollectDeleteCancel implements DialogAlert.Dialogcancel {
    final MyCollectActivity activity;

    MyCollectDeleteCancel(final MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dialogCancel() {
    }
}
