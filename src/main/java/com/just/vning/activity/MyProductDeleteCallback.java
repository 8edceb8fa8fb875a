package com.just.vning.activity;

import com.just.core.message.JsonMessage2;
import com.just.vning.listener.CheckCallback;

class MyProductDeleteCallback implements CheckCallback {
    final MyProductDeleteConfirm owner;

    MyProductDeleteCallback(final MyProductDeleteConfirm owner) {
        this.owner = owner;
    }

    /**
     * Every result makes the same refreshLayout call; message is not inspected.
     */
    @Override
    public void onCheckResult(final JsonMessage2 message, final String infoString) {
        owner.activity.refreshLayout.beginRefreshing();
    }
}
