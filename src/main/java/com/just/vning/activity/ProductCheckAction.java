/*
 * Completion callback that starts the product check on ProductActivity once the earlier step
 * reports completion.
 */
package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

class ProductCheckAction implements CompletionCallback {
    final ProductActivity activity;

    ProductCheckAction(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.startCheck();
    }
}
