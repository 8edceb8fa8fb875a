/*
 * Callback with one method that receives both the ResponseMessage and the raw body string.
 */
package com.just.vning.listener;

import com.just.core.message.ResponseMessage;

public interface CheckCallback {
    void onCheckResult(ResponseMessage msg, String body);
}
