/*
 * Callback with one method that receives a single string message.
 */
package com.just.vning.listener;

public interface StringCallback {
	void onMessage(String msg);
}
