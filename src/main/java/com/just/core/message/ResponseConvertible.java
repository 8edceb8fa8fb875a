package com.just.core.message;

/**
 * JSON消息接口
 */
public interface ResponseConvertible {

	/**
	 * <p>根据该消息对象生成json字符串
	 * 
	 * @return 生成的json
	 */
	String toJson();
	
	/**
	 * <p>解析json字符串
	 */
	boolean parseJson(String json);
}
