/*
 * Runs after a successful delete on the detail screen: shows a fixed success toast, sets
 * TimingListActivity.needRefresh, and closes TimingDetailActivity.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.ToastUtil;

class DetailDeleteCallback implements CheckCallback {

    final TimingDetailActivity activity;

    DetailDeleteCallback(TimingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage message, String body) {
        ToastUtil.getInstance().show("删除成功");
        TimingListActivity.needRefresh = true;
        activity.finish();
    }
}
