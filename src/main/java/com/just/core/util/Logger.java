/*
 * Sends messages to android.util.Log under the one tag core, at error, info or debug level; the
 * varargs methods build the text with String.format first.
 */
package com.just.core.util;

import android.util.Log;

/**
 * 日志工具类: the core module's one static logger, writing to android.util.Log.
 */
public final class Logger {

	private static final String TAG = "core";

	/**
	 * 错误日志
	 */
	public static void e(String msg) {
		// String.valueOf turns a null message into the text null.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String format, Object... args) {
		Log.d(TAG, String.format(format, args));
	}

	public static void error(String format, Object... args) {
		Log.e(TAG, String.format(format, args));
	}
}
