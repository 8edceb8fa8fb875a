package com.just.vning.listener;

import com.just.core.message.JsonMessage2;

public interface ResultCallback {
    void onSuccess(JsonMessage2 msg, String method);

    void onFailure(JsonMessage2 msg, String method);
}
