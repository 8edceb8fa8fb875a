package com.just.core.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.just.core.b.AppConfig;
import com.just.core.b.StatusCode;
import com.just.core.request.RequestConfig;
import com.just.core.util.Base64Util;
import com.just.core.util.DateUtil;
import com.just.rmip.cua.jni.UserAuthric;
import com.just.core.util.Logger;

/**
 * 请求头,用于构造请求头数据
 * 
 * 
 */
public class RequestHeader {

	private String func;
	private String timestamp;
	private String checkcode;
	private RequestConfig auth = null;
	private String tag = "";
	/**
	 * Taken from AppConfig.appCode when the header is created.
	 */
	private String appCode = AppConfig.appCode;

	/**
	 * 数据类型，0=空（无数据体）；1=列表模式；2=单独记录模式
	 */
	private int dataType = 2;
	private String seqId = "";

	/**
	 * @return the seqId
	 */
	public String getSeqId() {
		return seqId;
	}

	/**
	 * @param seqId
	 *            the seqId to set
	 */
	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}

	/**
	 * @return the func
	 */
	public String getFunc() {
		return func;
	}

	/**
	 * @param func
	 *            the func to set
	 */
	public void setFunc(String func) {
		this.func = func;
	}

	/**
	 * @return the dataType:0=空（无数据体）；1=列表模式；2=单独记录模式
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * @param dataType
	 *            the dataType:0=空（无数据体）；1=列表模式；2=单独记录模式 to set
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * 获取应用编号
	 * 
	 * @return the appCode
	 */
	public String getAppCode() {
		return appCode;
	}

	/**
	 * 设置应用编号
	 * 
	 * @param appCode
	 *            the appCode to set
	 */
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return the checkcode
	 */
	public String getCheckcode() {
		return checkcode;
	}

	/**
	 * @param checkcode
	 *            the checkcode to set
	 */
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
	
	/**
	 * @return the auth
	 */
	public RequestConfig getAuth() {
		return auth;
	}

	/**
	 * @param auth
	 *            the auth to set
	 */
	public void setAuth(RequestConfig auth) {
		this.auth = auth;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/** This header keeps no cache settings: RequestTask's cache setters change nothing. */
	public void setCacheKey(String key) {}
	public void setCacheLevel(int level) {}

	/**
	 * 构造防错代码
	 */
	public void refreshSignature() {
		// The timestamp is refreshed first because the checkcode is computed from it.
		timestamp = DateUtil.getCurrentCompactDateTime();
		// Auth mode "1" uses the request's own username and password. Any other mode uses the
		// RequestConfig defaults. Both branches set the authorization to the Base64 of
		// user:password.
		if ("1".equals(auth.getAuthMode())) {
			auth.setAuthorization(Base64Util.encodeBase64(auth.getUsername() + ":" + auth.getPassword()));
			checkcode = computeCheckcode(appCode, auth.getUsername(), auth.getPassword(), timestamp);
		} else {
			checkcode = computeCheckcode(appCode, RequestConfig.defaultUser, RequestConfig.defaultPassword,
					timestamp);
			auth.setAuthorization(
					Base64Util.encodeBase64(RequestConfig.defaultUser + ":" + RequestConfig.defaultPassword));
		}
	}

	/**
	 * A passing check also regenerates the timestamp, checkcode and authorization, so calling it
	 * changes the header.
	 */
	public boolean isValid() {

		if (appCode == null || appCode.trim().length() < 1) {
			return false;
		}
		if (func == null || func.trim().length() < 1) {
			return false;
		}
		if (auth == null) {
			return false;
		}
		refreshSignature();
		return true;
	}

	/**
	 * 计算判断码
	 * 
	 * @param appCode
	 * @param username
	 * @param password
	 * @param timestamp
	 * @return
	 */
	private String computeCheckcode(String appCode, String username, String password, String timestamp) {
		if (appCode == null || appCode.length() < 1) {
			return "";
		}
		if (username == null || username.length() < 1) {
			return "";
		}
		if (password == null || password.length() < 1) {
			return "";
		}
		// The timestamp must have at least 14 characters. Any empty or short input gives an empty
		// checkcode instead of a computed one.
		if (timestamp == null || timestamp.length() < 14) {
			return "";
		}
		return UserAuthric.getInstance().getCheckcode(appCode, username, password, timestamp);
	}

	/**
	 * @Title: RequestHeader.toJsonHeader
	 * @Description: (转换为JOSN对象)
	 * 
	 * @return
	 */
	public JSONObject toJsonHeader() {
		// Returns null if writing any field throws, so callers must check the result.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("func", this.func);
			json.put("appcode", this.appCode);
			json.put("timestamp", this.timestamp);
			json.put("checkcode", this.checkcode);
			json.put("seqid", this.seqId);
			json.put("datatype", dataType);
		} catch (JSONException e) {
			Logger.e("getHeader()错误:" + e.getMessage());
			json = null;
		}
		return json;
	}

	public boolean parseJson(String text) {
		JSONObject json = null;
		try {
			json = new JSONObject(text);
			func = json.getString("func");
			checkcode = json.getString("checkcode");
			timestamp = json.getString("timestamp");
			appCode = json.getString("appcode");
			seqId = json.optString("seqid");
			// 0 is supplied as the default datatype, the value this class uses for no body.
			dataType = json.optInt("datatype", 0);

			// checkValidHeader always returns true, so any text that parses yields true.
			return checkValidHeader();
		} catch (JSONException e) {
			Logger.e("parse()错误:" + e.getMessage());
		}
		return false;
	};

	/**
	 * 获取请求头中的数据
	 * 
	 * @param response
	 * @return
	 */
	public String parseHeader(JSONObject response) {
		try {
			JSONObject headerObj = response.optJSONObject("header");
			if (headerObj == null) {
				return StatusCode.STATUS_303;
			}
			func = headerObj.getString("func");
			checkcode = headerObj.getString("checkcode");
			timestamp = headerObj.getString("timestamp");
			appCode = headerObj.getString("appcode");
			seqId = headerObj.optString("seqid");
			dataType = headerObj.optInt("datatype", 0);
			// Result codes are 303 for a missing header or a thrown JSONException, 400 when checkValidHeader
			// rejects, and 200 otherwise.
			if (!checkValidHeader()) {
				return StatusCode.STATUS_400;
			} else {
				return StatusCode.STATUS_200;
			}
		} catch (JSONException e) {
			Logger.e("parse()错误:" + e.getMessage());
			return StatusCode.STATUS_303;
		}
	}

	/**
	 * Accepts every header; both parseJson and parseHeader return its result as their outcome.
	 */
	private boolean checkValidHeader() {
		return true;
	}

}
