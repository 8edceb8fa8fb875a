/*
 * Mutable pair of a string key and an untyped value, with no validation or null checks on either.
 */
package com.just.core.message;

/**
 * 用于传递名称-值对的类
 * 
 */
public class KeyValue {

	private String key;
	private Object value;

	public KeyValue(String key, Object value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}



}
