/*
 * Delayed step that shows the request's loading dialog unless it has already been dismissed.
 */
package com.just.vning.util;

class HttpDialogShowTask implements Runnable {
    final HttpCallback owner;

    HttpDialogShowTask(HttpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.dialog.isDismiss()) {
            owner.dialog.show();
        }
    }
}
