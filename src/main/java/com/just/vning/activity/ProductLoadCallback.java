/*
 * Handles the product load response. On success the body becomes a ProductBean and is passed to
 * ProductActivity.showProduct. On failure the server message is shown in a dialog with a confirm
 * action.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.bean.ProductBean;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;

class ProductLoadCallback implements ResultCallback {
    final ProductActivity activity;

    ProductLoadCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseMessage m, String body) {
        // Parses body as a ProductBean. Any parse or display error is only logged, and the screen
        // stays unchanged.
        try {
            // A new parser is created for each response, so no parser state is shared between
            // calls.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ProductBean product = gson.fromJson(body, ProductBean.class);
            activity.showProduct(product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ResponseMessage m, String info) {
        // The confirm handler gets this callback, not the activity, as its owner.
        DialogNotifier.showDialogMessageWithConfirm(activity, m, new ProductRetryConfirm(this));

    }
}
