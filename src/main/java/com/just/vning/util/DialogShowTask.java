package com.just.vning.util;

class DialogShowTask implements Runnable {

    DialogShowTask(DialogRequestCallback context) {
        this.owner = context;
    }

    @Override
    public void run() {
        // Skips showing if the response already dismissed the dialog during the delay.
        if (!owner.dialog.isDismiss()) {
            owner.dialog.show();
        }
    }

    final DialogRequestCallback owner;
}
