/*
 * Callback with one no-argument method that signals only that the work has finished.
 */
package com.just.vning.listener;

public interface CompletionCallback {
	void onComplete();
}
