package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.CheckCallback;
import com.just.vning.util.ToastUtil;

class ListDeleteCallback implements CheckCallback {

    final TimingListActivity activity;

    ListDeleteCallback(TimingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(ResponseMessage message, String infoString) {
        ToastUtil.getInstance().show("删除成功");
        // Stays on the list screen and calls refreshLayout.beginRefreshing() instead of setting needRefresh.
        activity.refreshLayout.beginRefreshing();
    }
}
