package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.ToastUtil;

class WebViewCollectCallback implements CheckCallback {
    final WebViewActivity activity;

    WebViewCollectCallback(final WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The success toast shows whenever this runs; message and infoString are not read.
     */
    @Override
    public void onCheckResult(final ResponseMessage message, final String infoString) {
        ToastUtil.getInstance().show("收藏成功");
    }
}
