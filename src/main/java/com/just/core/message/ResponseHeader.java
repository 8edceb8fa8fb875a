package com.just.core.message;

import org.json.JSONException;
import org.json.JSONObject;

import com.just.core.b.StatusCode;
import com.just.core.util.Logger;

public class ResponseHeader {

	private String func;
	private String status;
	private String info;

	private String seqid;
	/**
	 * dataType:响应数据类型,0=无数据或错误;1=列表模式，即list模式;2=单条记录模式
	 */
	private int dataType = 0;

	/**
	 * @return the seqid
	 */
	public String getSeqid() {
		return seqid;
	}

	/**
	 * @param seqid
	 *            the seqid to set
	 */
	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}

	/**
	 * @return the dataType:0=空（无数据体）；1=列表模式；2=单条记录模式
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * @param dataType
	 *            the dataType:0=空（无数据体）；1=列表模式；2=单条记录模式 to set
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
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
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info
	 *            the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	
	public void setStatusAndInfo(String status, String info) {
		this.status = status;
		this.info = info;
	}

	public void setStatusWithInfo(String status) {
		this.status = status;
		this.info = StatusCode.messageFor(status);
	}

	/**
	 * 获取请求头中的数据
	 * 
	 * @param response
	 * @return
	 */
	protected boolean parseHeader(JSONObject response) {
		try {
			JSONObject headerObj = null;
			if (response == null) {
				return false;
			}
			headerObj = response.optJSONObject("header");
			if (headerObj == null) {
				return false;
			}
			this.func = headerObj.optString("func");
			status = headerObj.optString("status");
			info = headerObj.optString("info");
			dataType = headerObj.optInt("datatype");
			seqid = headerObj.optString("seqid");
			// Only status 200 counts as success. A header with another status still fills every
			// field but returns false.
			if (status == null || !status.equals(StatusCode.STATUS_200)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			// On any exception the status becomes 308 with a format-error message.
			this.setStatusAndInfo(StatusCode.STATUS_308,"解析数据错误格式非法");
			Logger.e("parse()错误:" + e.getMessage());
			return false;
		}
	}

	/**
	 * @Title: ResponseHeader.toJsonHeader
	 * @Description: (转换为JSON对象)
	 * @return
	 */
	public JSONObject toJsonHeader() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// A missing info is filled from StatusCode.messageFor(status) and kept in the field,
			// so this call changes the header.
			if (info == null || info.length() < 1) {
				info = StatusCode.messageFor(status);
			}
			json.put("func", this.func);
			json.put("status", this.status);
			json.putOpt("info", this.info);
			json.put("datatype", dataType);
			json.put("seqid", this.seqid);
			
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

}
