/*
 * After a successful save on the edit-once screen, sets TimingListActivity.needRefresh, then
 * closes the activity.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;

class EditOnceSaveCallback implements CheckCallback {

    final TimingEditOnceActivity activity;

    EditOnceSaveCallback(TimingEditOnceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage message, String body) {
        TimingListActivity.needRefresh = true;
        activity.finish();
    }
}
