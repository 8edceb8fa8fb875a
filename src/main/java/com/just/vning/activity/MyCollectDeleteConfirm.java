/*
 * Confirm handler for deleting a collected item; it passes the item's "favid" to the activity's
 * cancelFavorite.
 */
package com.just.vning.activity;

import com.just.vning.view.DialogAlert;

class MyCollectDeleteConfirm implements DialogAlert.Dialogconfirm {
    final MyCollectActivity activity;
    final org.json.JSONObject item;

    MyCollectDeleteConfirm(final MyCollectActivity activity, final org.json.JSONObject item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void dialogdo() {
        // optString gives an empty string when "favid" is absent, and that value is still passed
        // on.
        activity.cancelFavorite(item.optString("favid"));
    }
}
