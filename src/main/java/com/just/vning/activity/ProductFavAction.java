/*
 * Completion callback that runs ProductActivity.addFavorite once the earlier step reports
 * completion.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

class ProductFavAction implements CompletionCallback {
    final ProductActivity activity;

    ProductFavAction(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.addFavorite();
    }
}
