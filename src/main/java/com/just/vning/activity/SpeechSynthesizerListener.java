package com.just.vning.activity;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.just.vning.util.LogUtil;

/**
 * Speech of ProductActivity's warning text: speech that begins after the screen was left is
 * paused at once, and the voice bar is hidden when the text is read to the end.
 */
class SpeechSynthesizerListener implements SynthesizerListener {

    final ProductActivity activity;

    SpeechSynthesizerListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakBegin() {
        if (!activity.active) {
            activity.synthesizer.pauseSpeaking();
        }
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        if (error != null) {
            LogUtil.log(activity, "语音合成出错: " + error);
        } else {
            activity.voiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
