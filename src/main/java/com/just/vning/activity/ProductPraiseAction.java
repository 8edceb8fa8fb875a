package com.just.vning.activity;

import com.just.vning.listener.CompletionCallback;

/**
 * Completion callback that continues by calling startCheck on the activity.
 */
class ProductPraiseAction implements CompletionCallback {
    final ProductActivity activity;

    ProductPraiseAction(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.startCheck();
    }
}
