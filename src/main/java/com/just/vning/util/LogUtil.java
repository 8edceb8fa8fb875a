/*
 * Both methods end in the empty log method, so nothing is ever written.
 */
package com.just.vning.util;

public class LogUtil {

    // 日志输出已关闭，调用不做任何事
    public static void log(Object object, Object text) {
    }

    public static void logWithDefaultTag(Object obj) {

        log("--", obj);

    }
}
