/*
 * Builds and reads a JSON message made of a header and a result body. toJson returns held raw text
 * if there is any; otherwise it derives the data type from the body's mode and emits the header
 * plus the body. parseJson keeps the raw text, lets the header parse first, and passes the object
 * to the body only on STATUS_200 with a non-zero data type.
 */
package com.just.core.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.just.core.b.StatusCode;
import com.just.core.util.Logger;

/**
 * @discription: JSON消息主体
 * 
 */
public class JsonMessage implements JsonConvertible {
	/** 请求头 */
	public RequestHeader header = new RequestHeader();
	/** 响应结果数据 */
	public ResultData body = new ResultData();

	private JSONObject jsonObject = null;
	/**
	 * Written by setJsonText and by each parseJson call, including empty or failing input.
	 */
	private String jsonText = "";
	private String itemKey = "";

	/**
	 * 构造对象
	 * 
	 */
	public JsonMessage() {

	}

	/**
	 * 设置请求功能函数
	 * 
	 * @param func
	 *            功能函数
	 */
	public JsonMessage(String func) {
		header.setFunc(func);
	}

	/**
	 * 设置请求功能函数及应用编号
	 * 
	 * @param func
	 *            功能函数
	 * @param appCode
	 *            应用编号
	 */
	public JsonMessage(String func, String appCode) {
		header.setFunc(func);
		header.setAppCode(appCode);
	}

	/**
	 * JSON格式的原始文本
	 * 
	 * @return
	 */
	public String getJsonText() {
		return jsonText;
	}

	/**
	 * 设置JSON格式的原始文本
	 * 
	 * @param jsonText
	 */
	public void setJsonText(String jsonText) {
		this.jsonText = jsonText;
	}

	/**
	 * 转换为JSON格式
	 */
	@Override
	public String toJson() {
		if (jsonText != null && jsonText.length() > 0) {
			return jsonText;
		}
		try {
			// Called for its effect: in list mode it creates body if needed and puts the list into
			// it, so body.body is non-null below.
			body.getBody();
			if (body.body == null) {
				header.setDataType(0);
			} else {
				header.setDataType(body.mode);
			}
			JSONObject headerJson = header.toJsonHeader();
			if (headerJson == null) {
				return "";
			}

			jsonObject = new JSONObject();
			jsonObject.putOpt("header", headerJson);
			if (header.getDataType() == 0) {
				return this.jsonObject.toString();
			}
			if (body.body != null) {
				jsonObject.put("body", body.body);
			}
			return this.jsonObject.toString();
		} catch (JSONException e) {
			Logger.e("toJSON()错误:" + e.getMessage());
			return "";
		}

	}

	/**
	 * 构造唯一值
	 * 
	 * @return
	 */
	public String buildItemKey() {
		if (this.itemKey != null && this.itemKey.length() > 0) {
			return this.itemKey;
		}
		if (body.body == null) {
			return "";
		}

		// Values are joined with "_" in body.names() order, so values "a" and "b" give "a_b". An
		// empty join falls back to the header's func, and the result is cached in itemKey.
		int n = this.body.body.names().length();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < n; i++) {
			if (i == 0) {
				sb.append(this.body.getItemValue(i));
			} else {
				sb.append("_").append(this.body.getItemValue(i));
			}
		}
		this.itemKey = sb.toString();
		if (this.itemKey == null || this.itemKey.length() < 1) {
			this.itemKey = header.getFunc();
		}
		return this.itemKey;

	}

	/**
	 * 解析JSON文本
	 */
	@Override
	public String parseJson(String text) {
		jsonText = text;
		// The raw text is stored before any check, so even rejected text is what the next toJson
		// returns.
		if (text.isEmpty() || text.equals("")) {
			return StatusCode.STATUS_303;
		}
		String resultCode = "";
		try {
			jsonObject = new JSONObject(text);
			resultCode = this.header.parseHeader(jsonObject);
			if (StatusCode.STATUS_200.equals(resultCode)) {
				if (this.header.getDataType() == 0) {
					// 无数据体
				} else {
					// Replaces the header's 200 with the body's result, for example 303 when a
					// non-zero data type arrives without a body object.
					resultCode = body.parseResponse(jsonObject, this.header.getDataType());
				}
			}

		} catch (Exception e) {
			Logger.e("parse()错误:" + e.getMessage());
			return StatusCode.STATUS_303;
		}
		return resultCode;
	}

	public static void main(String[] args) {
		runDemo();
	}

	/**
	 * Demo
	 */
	public static void runDemo() {
		// Test1
		JsonMessage msg = new JsonMessage("test");
		msg.body.setBodyFromPairs("username", "demo_user", "password", "demo_password");
		System.out.println(msg.toJson());

	}

	/**
	 * Demo with Items
	 */
	public static void runDemoWithItems() {
		// Test3
		JsonMessage msg = new JsonMessage("test");
		// setList below switches mode to 1, so toJson emits the pairs and a "list" array with
		// datatype 1.
		JSONObject item = JsonUtils.toKeyValueJson("username", "demo_user", "password", "demo_password");
		msg.body.setBodyFromPairs("aaa", "111", "bbb", "222");
		JSONArray list = new JSONArray();
		list.put(item);
		msg.body.setList(list);

		System.out.println(msg.toJson());
	}

	/**
	 * Demo Simple
	 */
	public static void runDemoSimple() {
		// Test3
		JsonMessage msg = new JsonMessage("test");

		// No body was set, so getBody returns null, datatype becomes 0 and only the header is
		// printed.
		System.out.println(msg.toJson());
	}
}
