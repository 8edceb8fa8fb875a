package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for com.iflytek.cloud.SpeechUtility (speech SDK not served by any registry): the SDK's
 * app registration. Speech here goes to Android's own engine, which needs no app id, so there is
 * nothing to register.
 */
public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
