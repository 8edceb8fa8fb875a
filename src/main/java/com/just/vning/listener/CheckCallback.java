package com.just.vning.listener;

import com.just.core.message.JsonMessage2;

public interface CheckCallback {
    void onCheckResult(JsonMessage2 msg, String method);
}
