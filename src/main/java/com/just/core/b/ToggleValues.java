package com.just.core.b;

/**
 * 开关定义
 */
public class ToggleValues {

	/**
	 * 关
	 */
	public static final String VALUE_0 = "0";
	/**
	 * 开
	 */
	public static final String VALUE_1 = "1";

}
