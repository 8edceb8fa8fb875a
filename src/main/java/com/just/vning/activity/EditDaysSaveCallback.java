/*
 * After a successful edit-days save, sets TimingListActivity.needRefresh and closes the screen; no
 * toast is shown.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;

class EditDaysSaveCallback implements CheckCallback {

    final TimingEditDaysActivity activity;

    EditDaysSaveCallback(TimingEditDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage message, String body) {
        TimingListActivity.needRefresh = true;
        activity.finish();
    }
}
