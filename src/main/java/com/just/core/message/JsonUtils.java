package com.just.core.message;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * JSON解析与生成工具类
 * 
 *
 */
public class JsonUtils {

	private JSONObject json = null;

	public JsonUtils() {
		json = new JSONObject();
	}

	/**
	 * Arguments alternate key and value; no arguments or an odd count returns null, e.g.
	 * ("a","1","b") gives null.
	 */
	public static JSONObject toKeyValueJson(String... items) {
		if (items.length < 1 || items.length % 2 != 0) {
			return null;
		}
		JSONObject newjson = new JSONObject();
		for (int i = 0; i < items.length; i = i + 2) {
			try {
				String k = items[i];
				String v = items[i + 1];
				// A null value is passed on as an empty string; a JSONException thrown for one pair skips only
				// that pair.
				if (v == null) {
					newjson.putOpt(k, "");
				} else {
					newjson.putOpt(k, v);
				}
			} catch (JSONException e) {
			}
		}
		return newjson;
	}

	/**
	 * 参数组转换为Json对象,按序号保存
	 * 
	 * @param items
	 * @return
	 */
	public static JSONObject toIndexedJson(String... items) {

		if (items.length < 1) {
			return null;
		}
		JSONObject newjson = new JSONObject();
		int k = 0;
		for (String v : items) {
			try {
				// The key is the zero-padded position, e.g. the third item gets key 02.
				String kx = String.format("%02d", k);
				if (v == null) {
					newjson.putOpt(kx, "");
				} else {
					newjson.putOpt(kx, v);
				}
			} catch (JSONException e) {
			}
			k++;
		}
		return newjson;
	}

	public void putValue(String k, String v) {
		try {
			json.putOpt(k, v);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按序号保存值
	 * 
	 * @param i
	 * @param k
	 * @param v
	 */
	public void putIndexedValue(int i, String k, String v) {
		try {
			// The key combines the padded index and the name, e.g. i=3, k=name gives 03-name.
			String kx = String.format("%02d-%s", i, k);
			json.putOpt(kx, v);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when json is null, json.length() or json.names().length() is below 1, or index is
	 * not below json.names().length().
	 */
	public static String getStringAt(JSONObject json, int index) {
		String value = "";
		if (json == null || json.length() < 1) {
			return value;
		}
		if (json.names().length() < 1) {
			return value;
		}
		if (index >= json.names().length()) {
			return value;
		}
		String key = json.names().optString(index);
		if (key == null || key.length() < 1) {
			return value;
		}
		value = json.optString(key, "");
		return value;
	};

	public JSONObject getJson() {
		return json;
	}

}
