/*
 * Cancels the request task whenever the loading dialog that BaseActivity bound to it is dismissed.
 */
package com.just.core.basic.activity;

import android.content.DialogInterface;

import com.just.core.request.RequestTask;

class DismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity activity;
    final RequestTask task;

    DismissListener(BaseActivity activity,RequestTask task){
        this.activity=activity;
        this.task=task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.cancel();
    }
}
