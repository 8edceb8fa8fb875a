/*
 * Names of the HTTP headers that RequestManager sets from RequestConfig on both plain and
 * multipart requests.
 */
package com.just.core.request;

public class HeaderKeys {

    /**
     * HTTP协议中内容类型
     */
    public static final String HEADER_CONTENT_TYPE = "ContentType";

    /**
     * HTTP协议中代理类型
     */
    public static final String HEADER_USER_AGENT = "User-Agent";
    /**
     * HTTP协议中授权方式
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * IMEI号
     */
    public static final String HEADER_IMEI = "IMEI";

    /**
     * 屏幕分辨率
     */
    public static final String HEADER_SIZE = "Size";

    /**
     * HTTP协议中内容编码
     */
    public static final String HEADER_CONTENT_CODING = "Content-Coding";

    /**
     * Filled from RequestConfig.getDeviceToken on both request paths.
     */
    public static final String HEADER_DEVICE_TOKEN = "DeviceToken";

    /**
     * Carries the request header's JSON text, Base64-encoded; only the multipart path sends it.
     */
    public static final String HEADER_ENVELOPE = "header";

}
