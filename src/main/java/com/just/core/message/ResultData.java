package com.just.core.message;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.just.core.b.StatusCode;
import com.just.core.util.Logger;

/**
 * @discription: 服务端返回的结果数据
 */

public class ResultData {

	private JSONObject response = null;
	/**
	 * mode:1=列表模式;2=单条记录模式
	 */
	public JSONObject body = null;
	private JSONArray list = null;
	/**
	 * Defaults to 2. Either setList overload switches it to 1, and parseResponse overwrites it
	 * with the caller's value.
	 */
	public int mode = 2;

	/**
	 * 列表模式，设置数据
	 * 
	 * @param list
	 *            数据列表，必须为JSONObject或Map类型
	 */
	public void setList(JSONArray list) {
		this.mode = 1;
		this.list = list;
	}

	/**
	 * 列表模式，设置数据
	 * 
	 * @param list
	 *            数据列表，必须为JSONObject或Map类型
	 */
	public void setList(List list) {
		this.mode = 1;
		this.list = new JSONArray(list);
	}

	/**
	 * 设置数据内容
	 * 
	 * @param map
	 */
	public void setBody(Map map) {
		this.body = new JSONObject(map);
	}

	public void setBodyFromValues(String... items) {
		this.body = JsonUtils.toIndexedJson(items);
	}

	public void setBodyFromPairs(String... items) {
		this.body = JsonUtils.toKeyValueJson(items);
	}

	/**
	 * @param response
	 */
	public String parseResponse(JSONObject response, int mode) {
		// Mode and response are stored before any check, so they change even when the response is
		// rejected.
		this.mode = mode;
		this.response = response;
		if (response == null) {
			return StatusCode.STATUS_303;
		}
		body = this.response.optJSONObject("body");
		// With no body, mode 0 still counts as success (200); any other mode gives 303.
		if (body == null) {
			if (this.mode == 0) {
				return StatusCode.STATUS_200;
			} else {
				return StatusCode.STATUS_303;
			}
		}
		// The list is read from the body only in mode 1; other modes keep any earlier list.
		if (this.mode == 1) {
			list = body.optJSONArray("list");
		}
		return StatusCode.STATUS_200;
	}


	/**
	 * @descripton: 设置body中数据
	 * @param items
	 */
	public void replaceBodyFromValues(String... items){
		this.body = JsonUtils.toIndexedJson(items);
	}

	/**
	 * @descripton: 设置body中数据的各项
	 * @param items
	 */
	public void replaceBodyFromPairs(String... items){
		this.body = JsonUtils.toKeyValueJson(items);
	}


	/**
	 * 根据下标获取value值
	 * 
	 * @return
	 */
	public Object getItemValue(int index) {
		// A negative index, a null body, an index at or beyond body.names().length(), an empty key and any
		// exception all yield an empty string.
		if (index < 0) {
			return "";
		}
		if (body == null) {
			return "";//没有任何记录
		}
		try {
			if (body.names().length() < 1) {
				return "";
			}
			if (body.names().length() <= index) {
				return "";
			}
			String key = body.names().optString(index);
			if (key == null || key.length() < 1) {
				return "";
			}
			return body.opt(key);
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 根据key获取value
	 * 
	 * @param k
	 * @return
	 */
	public Object getBodyValue(String k) {
		if (k == null || k.equals("")) {
			return null;
		}
		if (body == null) {
			return null;
		}
		return body.opt(k);
	}

	/**
	 * 设置key对应的value
	 * @param k
	 * @param v
	 * @return
	 */
	public boolean setBodyValue(String k, String v) {
		if (body == null) {
			return false;
		}
		Object oCheck = null;
		try {
			// Only keys for which body.get(k) is non-null are written, so this never adds a key;
			// otherwise it returns false.
			oCheck = body.get(k);
			if (oCheck == null) {
				return false;
			} else {
				body.putOpt(k, v);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 根据位置设置值
	 * @param index
	 * @param v
	 * @return
	 */
	public boolean setBodyValueAt(int index, String v) {
		if (body == null) {
			return false;
		}
		if (index < 0) {
			return false;
		}
		if (body.names().length() < 1) {
			return false;
		}
		if (body.names().length() <= index) {
			return false;
		}
		String key = body.names().optString(index);
		if (key == null || key.length() < 1) {
			return false;
		}
		try {
			body.putOpt(key, v);
			return true;
		} catch (JSONException ex) {
			Logger.e("setItemValue()错误:" + ex.getMessage());
			return false;
		}
	}

	/**
	 * 混合格式模式:获取data数据JSON
	 * @return
	 */
	public JSONObject getBody() {
		// In mode 1 the current list is put into body under "list" with putOpt, creating body if it is
		// null. Other modes return body as is, which may be null.
		if (mode == 1) {
			try {
				if (body == null) {
					body = new JSONObject();
				}
				body.putOpt("list", list);
			} catch (JSONException e) {
				Logger.e("getBody()错误:" + e.getMessage());
			}
		}
		return body;
	}

	/**
	 * 仅适用于列表模式
	 * 
	 * @return
	 */
	public int getListSize() {
		// Zero when no list has been set.
		return list != null ? list.length() : 0;
	}

	/**
	 * 仅适用于列表模式
	 * 
	 * @return
	 */
	public JSONObject getListItem(int index) {
		if (list == null) {
			return null;
		}
		if (list.length() < 1) {
			return null;
		}
		JSONObject item = null;
		try {
			item = list.getJSONObject(index);
		} catch (JSONException e) {
			Logger.e("getItem()错误:" + e.getMessage());
		}
		return item;
	}

	/**
	 * 仅适用于列表模式
	 * 
	 * @return
	 */
	public String getListItemValue(int index, String k) {
		if (list == null) {
			return null;
		}
		if (list.length() < 1) {
			return null;
		}
		String value = "";
		try {
			JSONObject item = list.getJSONObject(index);
			value = item.optString(k,"");
		} catch (JSONException e) {
			Logger.e("getItem()错误:" + e.getMessage());
		}
		return value;
	}

	/**
	 * 根据下标获取value值
	 * @param index
	 * @param i
	 * @return
	 */
	public String getListItemValueAt(int index, int i) {
		if (list == null) {
			return null;
		}
		if (list.length() < 1) {
			return null;
		}
		String value = "";
		try {
			JSONObject item = list.getJSONObject(index);
			value = item.optString(item.names().optString(i));
		} catch (JSONException e) {
			Logger.e("getItem()错误:" + e.getMessage());
		}
		return value;
	}

	public JSONArray getList() {
		return list;
	}
}
