package com.just.vning.activity;

import com.just.core.message.JsonMessage2;
import com.just.vning.listener.ResultCallback;

class MyProductListCallback implements ResultCallback {
    final MyProductActivity activity;

    MyProductListCallback(final MyProductActivity activity) {
        this.activity = activity;
    }

    /**
     * Both paths end with the same refreshLayout call.
     */
    @Override
    public void onSuccess(final JsonMessage2 message, final String infoString) {
        activity.adapter.setItems(message.body.getJson().p("list"));
        activity.refreshLayout.b();
    }

    @Override
    public void onFailure(final JsonMessage2 message, final String infoString) {
        activity.adapter.setItems(new org.a.a.f("[]"));
        activity.refreshLayout.b();
    }
}
