package com.just.core.b;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用配置
 */
public class AppConfig {

	/**
	 * 应用标识
	 */
	public static String appCode = "A001";

	/**
	 * 服务地址
	 */
	public static String serverUrl = "http://203.0.113.6:8584/rmip_a013/doAction";

	/**
	 * 上传文件服务地址
	 */
	public static String uploadUrl = "http://203.0.113.6:8584/rmip_a013/upload/doAction";

	/**
	 * 会话标识
	 */
	public static String token = "";
	
	/**
	 * 用户标识
	 */
	public static String userId = "";

	/**
	 * 额外参数
	 */
	public static Map<String, String> extras = new HashMap<String, String>();

}
