/*
 * Callbacks a RequestTask can hold for start, finish and text messages.
 */
package com.just.core.request;

public interface RequestListener {

    public void onStart();
    public void onFinish();

    public void onMessage(CharSequence message);
}
