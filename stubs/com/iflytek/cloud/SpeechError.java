package com.iflytek.cloud;

/**
 * Stand-in for com.iflytek.cloud.SpeechError (speech SDK not served by any registry): why a
 * speech failed, with its ErrorCode.
 */
public class SpeechError extends Exception {

    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
