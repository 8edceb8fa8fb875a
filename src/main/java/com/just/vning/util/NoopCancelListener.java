/*
 * Cancel handler for the open-link dialog; cancelling does nothing.
 */
package com.just.vning.util;

import com.just.vning.view.DialogAlert;

final class NoopCancelListener implements DialogAlert.Dialogcancel {
    @Override
    public void dialogCancel() {
        //do nothing
    }
}
