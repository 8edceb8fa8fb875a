/*
 * Builds and parses a JSON message made of a "header" object and an optional "body" object, with
 * ResponseHeader and ResponseData converting their own parts. toJson and parseJson share
 * cachedJson, so after a parse, toJson returns the parsed input text unchanged. The header's data
 * type decides whether a body exists: 0 means header only, and any other value is handed to the
 * body as its mode.
 */
package com.just.core.message;

import com.just.core.b.StatusCode;
import com.just.core.util.DateUtil;

import com.just.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json消息类
 * 
 * 定义了所有消息都有的消息头.
 */
public class ResponseMessage implements ResponseConvertible {
	/**
	 * 消息头
	 */
	public ResponseHeader header = new ResponseHeader();
	
	/**
	 * 消息体
	 */
	public ResponseData body = new ResponseData();
	
	/**
	 * json对象
	 */
	private JSONObject jsonObject = null;
	
	/**
	 * json字符串缓存
	 */
	private String cachedJson = "";
	
	/**
	 * 供解析时使用的构造函数
	 */
	public ResponseMessage() {
	}
	
	/**
	 * 生成消息时使用的构造函数
	 */
	public ResponseMessage(String func) {
		header.setFunc(func);
	}
	
	@Override
	public String toJson() {
		// A cached string longer than one character is returned as is, so later changes to header
		// or body are not reflected while the cache holds text; setCachedJson can replace or empty
		// it.
		if (cachedJson != null && cachedJson.length() > 1) {
			return cachedJson;
		}
		
		try {
			JSONObject headObject = header.toJsonHeader();
			if (headObject==null) {
				return "";
			}
			
			jsonObject = new JSONObject();
			jsonObject.putOpt("header", headObject);
			
			if (header.getDataType() == 0) { //只有消息头
				cachedJson = jsonObject.toString();
				return cachedJson;
			}

			// body.mode has to be set from the header before getBody is called.
			body.mode = header.getDataType();
			JSONObject bodyObj = body.getBody();
			
			// A null body leaves only the header in the output.
			if (bodyObj!=null) {
				jsonObject.put("body", bodyObj);
			}
			
			cachedJson = jsonObject.toString();
			return cachedJson;
			
		} catch (JSONException e) {
			Logger.log("toJSON()错误:"+e.getMessage());
			return "";
		}

	}
	
	@Override
	public boolean parseJson(String json) {
		// The input is stored before any check, so toJson returns this text even when parsing
		// below fails.
		cachedJson = json;
		if (json.isEmpty() || json.equals("")) {
			return false;
		}
		
		boolean flag = false;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
		
			return flag;
		}
		
		// A failed header parse returns false before the body is looked at.
		if (header.parseHeader(jsonObject)) {
			flag = true;
		}else {
			return flag;
		}
		
		// 仅有消息头的消息
		if (header.getDataType() == 0) {
			return true;
		}
		
		// 有消息体的消息
		return body.parseResponse(jsonObject, header.getDataType());
	}

	public String getCachedJson() {
		return cachedJson;
	}

	public void setCachedJson(String cachedJson) {
		this.cachedJson = cachedJson;
	}
	
	
	public static void demoBasicLogin(){
		ResponseMessage jmr=new ResponseMessage("user_login");
		jmr.header.setStatusAndInfo(StatusCode.STATUS_200, "操作成功");
		jmr.header.setSeqid(DateUtil.getCurrentCompactDateTime());
		System.out.println(jmr.toJson());
	}
	
	/**
	 * Data type 2, with key-value pairs set directly on the body.
	 */
	public static void demoLoginWithBody(){
		ResponseMessage jmr=new ResponseMessage("user_login");
		jmr.header.setStatusAndInfo(StatusCode.STATUS_200, "操作成功");
		jmr.header.setSeqid(DateUtil.getCurrentCompactDateTime());
		jmr.header.setDataType(2);
		jmr.body.setBodyFromPairs("username", "demo_user", "password", "demo_password");
		System.out.println(jmr.toJson());
	}
	
	/**
	 * Data type 1, where the body gets page info and a list holding one key-value object.
	 */
	public static void demoLoginWithParams(){
		ResponseMessage jmr=new ResponseMessage("user_login");
		jmr.header.setStatusAndInfo(StatusCode.STATUS_200, "操作成功");
		jmr.header.setSeqid(DateUtil.getCurrentCompactDateTime());
		jmr.header.setDataType(1);
		JSONObject item=JsonUtils.toKeyValueJson("username", "demo_user", "password", "demo_password");
		JSONArray list=new JSONArray();
		list.put(item);
		jmr.body.setPageInfo(1, 1, 10, list.length());
		jmr.body.setList(list);
		System.out.println(jmr.toJson());
	}
	

	/**
	 * Only the list demo runs.
	 */
	public static void main(String[] args) {
		demoLoginWithParams();
	}
}
