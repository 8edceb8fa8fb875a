package com.just.core.b;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态码
 * <p>
 * 200：操作成功
 * <p>
 * 301：记录已存在
 * <p>
 * 302：数据信息超过长度
 * <p>
 * 303：数据格式无效
 * <p>
 * 304：HTTP请求头信息不完整
 * <p>
 * 305：HTTP请求内容为空
 * <p>
 * 306：HTTP请求响应状态失败
 * <p>
 * 307：HTTP请求响应数据失败
 * <p>
 * 308：HTTP请求解析响应数据失败
 * <p>
 * 309：HTTP请求响应无数据
 * <p>
 * 310：请求命令无效
 * <p>
 * 400：验证码错误
 * <p>
 * 401：帐号不存在
 * <p>
 * 402：帐号密码错误
 * <p>
 * 403：帐号已过期
 * <p>
 * 404：用户处于非正常状态
 * <p>
 * 405：该用户已注册,请使用其它未注册号码
 * <p>
 * 406：短信验证码错误
 * <p>
 * 407：超过最大登录次数,帐号已被锁定
 * <p>
 * 408：输入邮箱与注册邮箱不匹配
 * <p>
 * 409：修改用户密码失败
 * <p>
 * 410：该应用已被订阅
 * <p>
 * 411：用户手机号码非法
 * <p>
 * 412：暂不支持该功能
 * <p>
 * 413：用户邮箱不存在
 * <p>
 * 500：系统内部错误
 * <p>
 * 501：用户请求非法
 */
public class StatusCode {

	/**
	 * Maps a code string to its message text. It is filled once in the static block and then only
	 * read, through messageFor.
	 */
	private static Map<String, String> messages;
	static {

		// Each code added here should have a matching STATUS_ constant. A code without an entry
		// makes messageFor return null.
		messages = new HashMap<String, String>();
		messages.put("200", "操作成功");
		messages.put("301", "记录已存在");
		messages.put("302", "数据信息超过长度");
		messages.put("303", "数据格式无效");
		messages.put("304", "HTTP请求头信息不完整");
		messages.put("305", "HTTP请求内容为空");
		messages.put("306", "HTTP请求响应状态失败");
		messages.put("307", "HTTP请求响应数据失败");
		messages.put("308", "HTTP请求解析响应数据失败");
		messages.put("309", "HTTP请求响应无数据");
		messages.put("310", "请求命令无效");

		messages.put("400", "验证码错误");
		messages.put("401", "帐号不存在");
		messages.put("402", "帐号密码错误");
		messages.put("403", "帐号已过期");
		messages.put("404", "用户处于非正常状态");
		messages.put("405", "该用户已注册,请使用其它未注册号码");
		messages.put("406", "短信验证码错误");
		messages.put("407", "超过最大登录次数,帐号已被锁定");
		// This text is longer than the 408 description on its constant, and messageFor returns
		// this longer one.
		messages.put("408", "输入邮箱与注册邮箱不匹配,请重新输入正确的邮箱");
		messages.put("409", "修改用户密码失败");
		messages.put("410", "该应用已被订阅");
		messages.put("411", "用户手机号码非法");
		messages.put("412", "暂不支持该功能");
		messages.put("413", "用户邮箱不存在");
		
		messages.put("500", "系统内部错误");
		messages.put("501", "用户请求非法");
	}

	/**
	 * 返回200：操作成功
	 */
	public static final String STATUS_200 = "200";
	/**
	 * 返回301：记录已存在
	 */
	public static final String STATUS_301 = "301";
	/**
	 * 返回302：数据信息超过长度
	 */
	public static final String STATUS_302 = "302";
	/**
	 * 返回303：数据格式无效
	 */
	public static final String STATUS_303 = "303";
	/**
	 * 返回304：HTTP请求头信息不完整
	 */
	public static final String STATUS_304 = "304";
	/**
	 * 返回305：HTTP请求内容为空
	 */
	public static final String STATUS_305 = "305";
	/**
	 * 返回306：HTTP请求响应状态失败
	 */
	public static final String STATUS_306 = "306";
	/**
	 * 返回307：HTTP请求响应数据失败
	 */
	public static final String STATUS_307 = "307";
	/**
	 * 返回308：HTTP请求解析响应数据失败
	 */
	public static final String STATUS_308 = "308";
	/**
	 * 返回309：HTTP请求响应无数据
	 */
	public static final String STATUS_309 = "309";
	/**
	 * 返回310：请求命令无效
	 */
	public static final String STATUS_310 = "310";
	
	

	/**
	 * 返回400：验证码错误
	 */
	public static final String STATUS_400 = "400";
	/**
	 * 返回401：帐号不存在
	 */
	public static final String STATUS_401 = "401";
	/**
	 * 返回402：帐号密码错误
	 */
	public static final String STATUS_402 = "402";
	/**
	 * 返回403：帐号已过期
	 */
	public static final String STATUS_403 = "403";
	/**
	 * 返回404：用户处于非正常状态
	 */
	public static final String STATUS_404 = "404";
	/**
	 * 返回405：该用户已注册,请使用其它未注册号码
	 */
	public static final String STATUS_405 = "405";
	/**
	 * 返回406：短信验证码错误
	 */
	public static final String STATUS_406 = "406";
	/**
	 * 返回407：超过最大登录次数,帐号已被锁定
	 */
	public static final String STATUS_407 = "407";
	/**
	 * 返回408：输入邮箱与注册邮箱不匹配
	 */
	public static final String STATUS_408 = "408";

	/**
	 * 返回409：修改用户密码失败
	 */
	public static final String STATUS_409 = "409";
	/**
	 * 返回410：该应用已被订阅
	 */
	public static final String STATUS_410 = "410";
	/**
	 * 返回411：用户手机号码非法
	 */
	public static final String STATUS_411 = "411";
	/**
	 * 返回412：暂不支持该功能
	 */
	public static final String STATUS_412 = "412";
	/**
	 * 返回413：用户邮箱不存在
	 */
	public static final String STATUS_413 = "413";
	
	/**
	 * 返回500：系统内部错误
	 */
	public static final String STATUS_500 = "500";
	/**
	 * 返回501：用户请求非法
	 */
	public static final String STATUS_501 = "501";
	
	/**
	 * Returns "" for a null or empty code. Returns null for a code with no entry, such as "999" or
	 * " 200", because the lookup is exact.
	 */
	public static String messageFor(String code) {

		// Null is tested before equals, so a null code never throws.
		if (code == null || code.equals("")) {
			return "";
		} else {
			// HashMap.get gives null, not "", for an unknown code, so callers can get two
			// different kinds of empty result.
			return messages.get(code);
		}
	}

}
