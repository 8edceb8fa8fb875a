package com.iflytek.cloud;

/**
 * Stand-in for com.iflytek.cloud.InitListener (speech SDK not served by any registry): told once
 * the synthesizer's engine is ready (ErrorCode.SUCCESS) or failed.
 */
public interface InitListener {

    void onInit(int code);
}
