/*
 * Cancel handler for the dial dialog; cancelling takes no action.
 */
package com.just.vning.util;

import com.just.vning.view.DialogAlert;

final class DialCancelListener implements DialogAlert.Dialogcancel {
    @Override
    public void dialogCancel() {
        //do nothing
    }
}
