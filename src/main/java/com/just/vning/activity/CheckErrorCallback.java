/*
 * Shows the server message in a notify dialog, whether the request succeeded or failed.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;

class CheckErrorCallback implements ResultCallback {
    final CheckActivity activity;

    CheckErrorCallback(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseMessage m, String body) {
        // The body is ignored on success as well. Only the ResponseMessage is passed to the
        // notifier.
        DialogNotifier.showNotifyMessage(activity, m);
    }

    @Override
    public void onFailure(ResponseMessage m, String info) {
        DialogNotifier.showNotifyMessage(activity, m);
    }
}
