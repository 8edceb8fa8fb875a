/*
 * Fills the validation adapter from the response body's "list" array on success, or with an empty
 * array on failure. The refresh indicator is stopped either way.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;

class MyValidationListCallback implements ResultCallback {
    final MyValidationActivity activity;

    MyValidationListCallback(final MyValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseMessage message, final String infoString) {
        // optJSONArray yields null when "list" is absent or not an array, and that null is passed
        // to setItems.
        activity.adapter.setItems(message.body.body.optJSONArray("list"));
        activity.refreshLayout.endRefreshing();
    }

    @Override
    public void onFailure(final ResponseMessage message, final String infoString) {
        activity.adapter.setItems(new org.json.JSONArray());
        activity.refreshLayout.endRefreshing();
    }
}
