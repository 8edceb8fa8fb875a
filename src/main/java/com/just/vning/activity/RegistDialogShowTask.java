/*
 * Delayed task that shows the request dialog from RegistSmsCallback.
 */
package com.just.vning.activity;

class RegistDialogShowTask implements Runnable {
    final RegistSmsCallback callback;

    RegistDialogShowTask(RegistSmsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog is shown only if it has not been dismissed yet, so a response that arrives
        // within the delay keeps it from appearing.
        if(!callback.dialog.isDismiss()) {
            callback.dialog.show();
        }
    }
}
