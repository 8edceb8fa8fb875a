/*
 * Starts reading the reminder text aloud once the speech engine reports its init result. Outcomes
 * are only logged.
 */
package com.just.vning.activity;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.just.vning.util.LogUtil;

class RemindTtsInitListener implements InitListener {
    final RemindActivity activity;

    RemindTtsInitListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        // Speaks speechText only after a successful init. Every failure code is only logged.
        if (code == ErrorCode.SUCCESS) {
            // The activity's shared synthesizerListener receives the speaking events. ret is only
            // the start result, not the end of playback.
            int ret = activity.synthesizer.startSpeaking(activity.speechText, activity.synthesizerListener);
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
