package com.just.vning.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.just.vning.util.LogUtil;

/**
 * Alternates the alarm sound and the spoken reminder of RemindActivity: when speech begins it is
 * held while the alarm rings a little longer, then RemindResumeTask pauses the alarm and resumes
 * the speech; when the speech ends the alarm rings again.
 */
class RemindSynthesizerListener implements SynthesizerListener {

    private static final long ALARM_FIRST_MS = 3000;

    final RemindActivity activity;
    private boolean begun = false;

    RemindSynthesizerListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakBegin() {
        if (!begun) {
            begun = true;
            activity.synthesizer.pauseSpeaking();
            new Handler(Looper.getMainLooper()).postDelayed(new RemindResumeTask(this), ALARM_FIRST_MS);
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
        }
        activity.playAlarm();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
