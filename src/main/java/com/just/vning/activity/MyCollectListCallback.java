/*
 * Shows the fetched collection list and caches it as postData when collectType is "0", or as
 * proData otherwise. On failure an empty array is shown and cached in the same way.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;

class MyCollectListCallback implements ResultCallback {
    final MyCollectActivity activity;

    MyCollectListCallback(final MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseMessage message, final String infoString) {
        final org.json.JSONArray mList = message.body.body.optJSONArray("list");
        // mList is null when the body has no "list" array, and it is passed on and cached as is.
        activity.updateList(mList);
        if (activity.collectType.equals("0")) {
            activity.postData = mList;
        } else {
            activity.proData = mList;
        }
        // Both the success and failure paths end the refresh indicator.
        activity.refreshLayout.endRefreshing();
    }

    @Override
    public void onFailure(final ResponseMessage message, final String infoString) {
        final org.json.JSONArray mList = new org.json.JSONArray();
        activity.updateList(mList);
        if (activity.collectType.equals("0")) {
            activity.postData = mList;
        } else {
            activity.proData = mList;
        }
        activity.refreshLayout.endRefreshing();
    }
}
