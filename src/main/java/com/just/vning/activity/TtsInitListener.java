/*
 * Speaks the text it was built with on ProductActivity once the speech engine reports its init
 * result. Outcomes are only logged.
 */
package com.just.vning.activity;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.just.vning.util.LogUtil;

class TtsInitListener implements InitListener {
    final ProductActivity activity;
    final String text;

    TtsInitListener(ProductActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onInit(int code) {
        if (code == ErrorCode.SUCCESS) {
            // Uses the activity's synthesizer and synthesizerListener. Nothing is spoken if init
            // failed.
            int ret = activity.synthesizer.startSpeaking(text, activity.synthesizerListener);
            if (ret != ErrorCode.SUCCESS) {
                LogUtil.log(activity, "语音合成失败,错误码: " + ret);
            } else {
                LogUtil.log(activity, "语音合成成功");
            }
        } else {
            LogUtil.log(activity, "TTS 初始化失败,错误码：" + code);
        }
    }
}
