/*
 * Converts between text and Base64 on Android, turning strings into UTF-8 bytes and using NO_WRAP
 * so encoded output has no line breaks.
 */
package com.just.core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * base64相关的工具类
 */
public final class Base64Util {
	/**
	 * base64解码
	 */
	public final static String decodeBase64(byte[] data) {
		// Decoded bytes become text in the platform default charset, not explicitly UTF-8.
		return new String(Base64.decode(data, Base64.NO_WRAP));
	}

	/**
	 * base64解码
	 */
	public final static String decodeBase64(String data) {
		try {
			return decodeBase64(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when the UTF-8 lookup fails.
		return null;
	}

	/**
	 * base64编码
	 */
	public final static String encodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * base64编码
	 */
	public final static String encodeBase64(String data) {
		try {
			return encodeBase64(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
