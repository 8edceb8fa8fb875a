/*
 * Handles a successful save on the add-purchase screen: shows the server's header info as a toast,
 * sets the static TimingListActivity.needRefresh flag, then closes TimingAddBuyActivity.
 */
package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.ToastUtil;

class AddBuySaveCallback implements CheckCallback {

    final TimingAddBuyActivity activity;

    AddBuySaveCallback(TimingAddBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage message, String body) {
        ToastUtil.getInstance().show(message.header.getInfo());
        TimingListActivity.needRefresh = true;
        activity.finish();
    }
}
