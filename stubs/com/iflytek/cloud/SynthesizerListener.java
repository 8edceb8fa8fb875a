package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for com.iflytek.cloud.SynthesizerListener (speech SDK not served by any registry):
 * the callbacks of one startSpeaking, on the main thread. This stand-in's SpeechSynthesizer
 * calls onSpeakBegin, onSpeakProgress, onSpeakPaused, onSpeakResumed and onCompleted (error
 * null on success); it has no buffer of its own and no events, so onBufferProgress and onEvent
 * are never called.
 */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
