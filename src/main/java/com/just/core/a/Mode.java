/*
 * Defines three integer mode constants, numbered consecutively from zero.
 */
package com.just.core.a;

/**
 * 设置模式
 */
public class Mode {

	public static final int MODE_A = 0;
	public static final int MODE_B = 1;
	public static final int MODE_C = 2;

}
