package com.iflytek.cloud;

/**
 * Stand-in for com.iflytek.cloud.ErrorCode (speech SDK not served by any registry): the result
 * codes of this stand-in's SpeechSynthesizer.
 */
public class ErrorCode {

    public static final int SUCCESS = 0;
    /** The Android text-to-speech engine could not be started. */
    public static final int ERROR_ENGINE_INIT_FAIL = 1;
    /** The engine refused or failed the text. */
    public static final int ERROR_ENGINE_CALL_FAIL = 2;
}
