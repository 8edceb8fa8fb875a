package com.just.vning.activity;

import com.just.core.message.JsonMessage2;
import com.just.vning.listener.ResultCallback;

class MyCollectListCallback implements ResultCallback {
    final MyCollectActivity activity;

    MyCollectListCallback(final MyCollectActivity activity) {
        this.activity = activity;
    }

    /**
     * The list is cached by tab: collectType "0" fills postData, anything else fills proData.
     */
    @Override
    public void onSuccess(final JsonMessage2 message, final String infoString) {
        final org.a.a.f mList = message.body.getJson().p("list");
        activity.updateList(mList);
        if (activity.collectType.equals("0")) {
            activity.postData = mList;
        } else {
            activity.proData = mList;
        }
        activity.refreshLayout.b();
    }

    @Override
    public void onFailure(final JsonMessage2 message, final String infoString) {
        final org.a.a.f mList = new org.a.a.f("[]");
        activity.updateList(mList);
        if (activity.collectType.equals("0")) {
            activity.postData = mList;
        } else {
            activity.proData = mList;
        }
        activity.refreshLayout.b();
    }
}
