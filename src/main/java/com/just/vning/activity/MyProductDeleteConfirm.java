/*
 * Confirm handler for product deletion. It posts "app_myproduct_del" with the item's "code_lv1"
 * through HttpUtil, with the activity showing a dialog. MyProductDeleteCallback restarts the list
 * refresh on success.
 */
package com.just.vning.activity;

import com.just.vning.util.HttpUtil;
import com.just.vning.view.DialogAlert;

class MyProductDeleteConfirm implements DialogAlert.Dialogconfirm {
    final MyProductActivity activity;
    final org.json.JSONObject item;

    MyProductDeleteConfirm(final MyProductActivity activity, final org.json.JSONObject item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void dialogdo() {
        // A missing "code_lv1" is sent as the empty string that optString returns.
        HttpUtil.postWithDialogAndActivity(activity,
                new MyProductDeleteCallback(this),
                "app_myproduct_del", "code_lv1", item.optString("code_lv1"));
    }
}
