package com.just.vning.listener;

import com.just.core.message.ResponseMessage;

public interface ResultCallback {
    void onSuccess(ResponseMessage msg, String method);

    void onFailure(ResponseMessage msg, String method);
}
