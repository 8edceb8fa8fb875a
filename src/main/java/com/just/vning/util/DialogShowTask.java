/*
 * Shows the owner's dialog after the delay, but only if the reply has not already dismissed it.
 */
package com.just.vning.util;

class DialogShowTask implements Runnable {

    DialogShowTask(DialogRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.dialog.isDismiss()) {
            owner.dialog.show();
        }
    }

    final DialogRequestCallback owner;
}
