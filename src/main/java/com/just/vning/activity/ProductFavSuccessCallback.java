package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.ToastUtil;

class ProductFavSuccessCallback implements CheckCallback {
    final ProductActivity activity;

    ProductFavSuccessCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage msg, String body) {
        // Shows the toast without checking msg or body, so every callback counts as success.
        ToastUtil.getInstance().show("收藏商品成功");
    }
}
