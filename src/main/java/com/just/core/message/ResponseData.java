package com.just.core.message;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.just.core.util.Logger;

/**
 * @discription: 服务端返回的结果数据
 * 
 */
public class ResponseData {

	/**
	 * Starts at 0 and is changed only by setList or parseResponse. setBody alone leaves it at 0,
	 * so the single-record accessors, which require 2, return empty.
	 */
	protected int mode = 0;
	protected JSONObject response = null;
	/**
	 * mode:1=列表模式;2=单条记录模式
	 */
	public JSONObject body = null;
	/**
	 * 仅适用于列表模式
	 */
	public PageInfo pageInfo = null;
	private JSONArray list = null;

	private JSONObject pageInfoJson = null;

	/**
	 * 设置分页信息
	 * 
	 * @param pageCount
	 * @param pageNo
	 * @param pageSize
	 * @param totalCount
	 */
	public void setPageInfo(int pageCount, int pageNo, int pageSize, int totalCount) {
		this.pageInfo = new PageInfo();
		this.pageInfo.setPageCount(pageCount);
		this.pageInfo.setPageNo(pageNo);
		this.pageInfo.setPageSize(pageSize);
		this.pageInfo.setTotalCount(totalCount);
	}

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
	public boolean parseResponse(JSONObject response, int mode) {
		// Mode and response are stored before the checks, so a failed parse still updates them.
		this.mode = mode;
		this.response = response;
		if (response == null) {
			return false;
		}
		body = this.response.optJSONObject("body");
		if (body == null) {
			return false;
		}
		// Page info is read only in mode 1. Without pageinfo, any existing pageInfo stays
		// untouched. The defaults supplied are 10 for pagesize and 1 for pageno.
		if (this.mode == 1) {
			try {
				pageInfoJson = body.optJSONObject("pageinfo");
				if (pageInfoJson != null) {
					if (pageInfo == null) {
						pageInfo = new PageInfo();
					}
					pageInfo.setPageCount(pageInfoJson.optInt("pagecount", 0));
					pageInfo.setPageSize(pageInfoJson.optInt("pagesize", 10));
					pageInfo.setTotalCount(pageInfoJson.optInt("totalcount", 0));
					pageInfo.setPageNo(pageInfoJson.optInt("pageno", 1));
				}
				list = body.optJSONArray("list");
			} catch (Exception e) {
				Logger.e("parse()错误:" + e.getMessage());
			}

		}
		return true;
	}

	/**
	 * 单条记录模式
	 * 
	 * @descripton: 根据key获取value 仅适用于单条记录模式
	 * @param k
	 * @return
	 */
	public Object getBodyValue(String k) {
		// A mode mismatch and a missing body both return an empty string rather than null.
		if (mode != 2) {
			return "";// 模式错误
		}
		if (body == null) {
			return "";// 没有任何记录
		}
		return body.opt(k);
	}

	/**
	 * 单条记录模式
	 * 
	 * @descripton: 设置key对应的value 仅适用于单条记录模式
	 * @param k
	 * @param value
	 */
	public void setBodyValue(String k, Object value) {
		if (mode != 2) {
			return;// 模式错误
		}
		if (body == null) {
			return;// 没有任何记录
		}
		try {
			body.putOpt(k, value);
		} catch (JSONException e) {
			Logger.e("setItemValue()错误:" + e.getMessage());
		}

	}

	/**
	 * 单条记录模式
	 * 
	 * @descripton: 根据位置设置值 仅适用于单条记录模式
	 * @param index
	 * @param value
	 */
	public void setBodyValueAt(int index, Object value) {
		if (mode != 2) {
			return;// 模式错误
		}
		if (body == null) {
			return;// 没有任何记录
		}
		try {
			if (body.names().length() >= 1) {
				String key = body.names().optString(index);
				body.putOpt(key, value);
			}
		} catch (JSONException ex) {
			Logger.e("setItemValue()错误:" + ex.getMessage());
		}
	}

	/**
	 * 单条记录模式
	 * 
	 * @descripton: 根据下标获取值 仅适用于单条记录模式
	 * @return: Object
	 */
	public Object getBodyValueAt(int index) {
		if (mode != 2) {
			return "";// 模式错误
		}
		if (body == null) {
			return "";// 没有任何记录
		}
		// A negative index, or body.names().length() below 1, gives null. The mode and body checks above
		// give an empty string instead.
		if (index >= 0 && body.names().length() >= 1) {
			String key = body.names().optString(index);
			if (key == null || key.length() < 1) {
				return null;
			}
			return body.opt(key);
		} else {
			return null;
		}
	}

	/**
	 * 列表模式
	 * @descripton: 获取列表中的某个元素的值 仅适用于列表模式
	 * @param index
	 * @param key
	 * @return
	 */
	public Object getListItemValue(int index, String key) {
		// Results differ by cause. A missing key or negative index gives null, wrong mode or no
		// list gives an empty string, and a missing item or a thrown JSONException gives null.
		if (key == null || key.length() < 1) {
			return null;
		}
		if (mode != 1) {
			return "";// 模式错误
		}
		if (list == null) {
			return "";//
		}
		if (index < 0) {
			return null;
		}
		Object value = null;
		try {
			JSONObject item = list.getJSONObject(index);
			if (item != null) {
				value = item.optString(key);
			}
		} catch (JSONException ex) {
			Logger.e("getItemsValue()错误:" + ex.getMessage());
		}
		return value;
	}

	/**
	 * 列表模式
	 * @descripton: 根据位置获取列表中的某个元素的值 仅适用于列表模式
	 * @param index
	 * @param pos
	 * @return
	 */
	public Object getListItemValueAt(int index, int pos) {
		// As with getListItemValue, a negative argument gives null and wrong mode or no list gives
		// an empty string.
		if (index < 0 || pos < 0) {
			return null;
		}
		if (mode != 1) {
			return "";// 模式错误
		}
		if (list == null) {
			return "";//
		}
		Object value = null;
		try {
			JSONObject item = list.getJSONObject(index);
			if (item != null) {
				String key = item.names().optString(pos);
				if (key == null || key.length() < 1) {
					return null;
				}
				value = item.optString(key);
			}
		} catch (JSONException ex) {
			Logger.e("getItemsValue()错误:" + ex.getMessage());
		}
		return value;
	}

	/**
	 * 单条记录模式/带分页信息
	 * @descripton: 获取data数据JSON
	 * @return
	 */
	public JSONObject getBody() {
		// Never returns null. The pageinfo entry is rebuilt from pageInfo on every call, and the
		// list is added only in mode 1.
		if (body == null) {
			body = new JSONObject();
		}
		try {
			if (pageInfo != null) {
				pageInfoJson = new JSONObject();
				pageInfoJson.putOpt("pagecount", pageInfo.getPageCount());
				pageInfoJson.putOpt("totalcount", pageInfo.getTotalCount());
				pageInfoJson.putOpt("pageno", pageInfo.getPageNo());
				pageInfoJson.putOpt("pagesize", pageInfo.getPageSize());
				body.putOpt("pageinfo", pageInfoJson);
			}
			if (mode == 1 && list != null) {
				body.putOpt("list", list);
			}
		} catch (JSONException e) {
			Logger.e("getBody()错误:" + e.getMessage());
		}
		return body;
	}

}
