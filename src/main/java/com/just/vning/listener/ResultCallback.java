/*
 * Callback with separate success and failure methods; both receive the ResponseMessage, plus a
 * body or info string.
 */
package com.just.vning.listener;

import com.just.core.message.ResponseMessage;

public interface ResultCallback {
    void onSuccess(ResponseMessage msg, String body);

    void onFailure(ResponseMessage msg, String info);
}
