package com.just.vning.util;

/**
 * Shows the loading dialog only while the response is still pending.
 */
class DialogDismissTask implements Runnable {
    final HttpCallback owner;

    DialogDismissTask(HttpCallback param) {
        owner = param;
    }

    @Override
    public void run() {
        if (!owner.dialog.isDismiss()) {
            owner.dialog.show();
        }
    }
}
