/*
 * Handles a paged forum list response by filling or extending the activity's adapter from the
 * body's "list" array. It then posts ForumListRefreshTask on the refresh layout with a delay of
 * 200, which stops both indicators.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;

class ForumListCallback implements ResultCallback {
    final ForumListActivity activity;

    ForumListCallback(final ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ResponseMessage message, final String infoString) {
        try {
            final org.json.JSONArray mList = message.body.body.optJSONArray("list");
            if (mList == null || mList.length() == 0) {
                // An empty or missing list means the requested page had no items. The page counter
                // is rolled back, e.g. from 3 to 2, but page 1 is never decremented.
                if (activity.page != 1) {
                    activity.page--;
                }
            } else {
                // Page 1 replaces the adapter's items; later pages append to them.
                if (activity.page == 1) {
                    activity.adapter.setItems(mList);
                } else {
                    activity.adapter.appendItems(mList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when parsing threw, because the exception is caught above.
        activity.refreshLayout.postDelayed(new ForumListRefreshTask(this), 200);
    }

    @Override
    public void onFailure(final ResponseMessage message, final String infoString) {
    }
}
