/*
 * When the checked request succeeds, begins refreshing the collection screen's refresh layout;
 * message and infoString are not read.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;

class MyCollectRefreshCallback implements CheckCallback {
    final MyCollectActivity activity;

    MyCollectRefreshCallback(final MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        activity.refreshLayout.beginRefreshing();
    }
}
