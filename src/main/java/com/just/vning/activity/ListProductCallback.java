/*
 * Receives product data for the list screen. It parses the text with Gson into a ProductBean,
 * stores it through AppState.saveProduct, then opens the add dialog.
 */
package com.just.vning.activity;

import com.google.gson.Gson;
import com.just.core.message.ResponseMessage;
import com.just.vning.app.AppState;
import com.just.vning.bean.ProductBean;
import com.just.vning.listener.CheckCallback;

class ListProductCallback implements CheckCallback {

    final TimingListActivity activity;

    ListProductCallback(TimingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage message, String infoString) {
        // Here infoString holds the product JSON. It is saved before showAddDialog runs.
        ProductBean productBean =
                new Gson().fromJson(infoString, ProductBean.class);
        AppState.saveProduct(activity, productBean);
        activity.showAddDialog();
    }
}
