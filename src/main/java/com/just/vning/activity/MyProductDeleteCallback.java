/*
 * After the product delete request succeeds, begins refreshing the product screen, reached through
 * the confirm handler that sent the request.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;

class MyProductDeleteCallback implements CheckCallback {
    final MyProductDeleteConfirm owner;

    MyProductDeleteCallback(final MyProductDeleteConfirm owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        owner.activity.refreshLayout.beginRefreshing();
    }
}
