package com.just.vning.activity;

import com.just.core.message.ResponseMessage;
import com.just.vning.bean.CheckResult;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;

class CheckResultCallback implements ResultCallback {
    final CheckActivity activity;

    CheckResultCallback(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseMessage m, String body) {
        // The body is parsed as a CheckResult, and submitted is set only after showResult
        // returns.
        CheckResult result = JsonUtil.fromJson(HttpUtil.getBodyString(m), CheckResult.class);
        activity.showResult(result);
        activity.submitted = true;
    }

    @Override
    public void onFailure(ResponseMessage m, String info) {
        // On failure the server message is shown and submitted is left as it was.
        DialogNotifier.showNotifyMessage(activity, m);
    }
}
