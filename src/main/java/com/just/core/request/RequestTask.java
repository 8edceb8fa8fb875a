/*
 * Describes one request: the JSON message to send, the response it is parsed into, multipart form
 * fields, header config, and how the result is delivered. The constructor ties the message header
 * to this task's RequestConfig and picks the auth mode from AppConfig by function name.
 * RequestManager reads type, url, config, params and maxSize to build the HTTP call. For async
 * posts it stores the Cancelable back here, and it records temp upload files here for later
 * deletion.
 */
package com.just.core.request;

import com.just.core.b.AppConfig;
import com.just.core.listener.Listener;
import com.just.core.message.JsonMessage;
import com.just.core.message.ResponseMessage;
import com.just.core.message.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.xutils.common.Callback;

public class RequestTask{

	
	
	/**
	 * COMMON posts the JSON message; MUTIL_PART uploads params as multipart form fields.
	 */
	public static enum RequestType {
		
		COMMON,  
		MUTIL_PART 
	}
	
	private JsonMessage request;

	private ResponseMessage response;

	/**
	 * Null unless a constructor taking a RequestType ran; addParam and fillParams both read it.
	 */
	private List<KeyValue> params;
	// 请求回调接口
	private Listener callback;
	private RequestType type = RequestType.COMMON;

	private CharSequence message;

	private Object data;
	
	/**
	 * Set by RequestManager.post only when a Listener is present; synchronous sends leave it null.
	 */
	private Callback.Cancelable cancelable;
	private RequestListener listener;

	private String url;

	private boolean enabled = true;

	private RequestConfig config = new RequestConfig();

	/**
	 * Upload size limit in KB. At zero or below, which includes the default, params are sent
	 * without compression.
	 */
	private int maxSize = -1;
	/**
	 * Holds the compressed copies written by RequestManager.fillParams until deleteTempFiles
	 * removes them.
	 */
	private List<File> tempFiles = new ArrayList<>();

	/**
	 * The func names the JsonMessage and keys AppConfig.extras; the HTTP url stays null until
	 * setUrl, so RequestManager falls back to AppConfig.serverUrl or uploadUrl.
	 */
	public RequestTask (String func) {

		this.request = new JsonMessage(func);
		this.request.header.setAuth(config);
		
		this.response = new ResponseMessage(func);
		// A missing or empty entry for func gives auth mode "0", the shared default user.
		String auth = AppConfig.extras.get(func);
		if (auth==null||auth.length()<1)
			auth="0";
		config.setAuthMode(auth);
		
		// Mode "1" uses AppConfig.token as the username and AppConfig.userId as the password.
		if("1".equals(auth))
    		config.setCredentials(AppConfig.token, AppConfig.userId);
        
		// Runs last, after the auth mode and credentials are set on the config.
		request.header.refreshSignature();
	}
	
	public RequestTask (String func, RequestType type) {
		this(func);
		this.type = type;
		params = new ArrayList<KeyValue>();
	}
	
	public RequestTask (String func, Listener callback) {
		this(func);
		this.callback = callback;
	}

	public RequestTask (String func, RequestType type, Listener callback) {
		this(func, type);
		this.callback = callback;
	}

	public JsonMessage getRequest() {
		return request;
	}

	public ResponseMessage getResponse() {
		return response;
	}
	
	
	public RequestConfig getConfig() {
		return config;
	}

	public void setBody(JSONArray data) {

		request.body.setList(data);
	}

	public void addListParams(List list){

        request.body.setList(list);
    }

	public void addMapParams(Map map){

        request.body.setBody(map);
    }

	public void addQueryParams(String...paths){

        request.body.setBodyFromValues(paths);
    }

	public void addKeyValueParams(String...properties){

        request.body.setBodyFromPairs(properties);
    }

	public boolean setProperty(String property, String value){

        return request.body.setBodyValue(property, value);
    }

	public boolean setIntProperty(int index, String value){

        return request.body.setBodyValueAt(index, value);
    }
	
	/**
	 * Returns this so that calls can be chained.
	 */
	public RequestTask addParam(String key, Object value) {
		params.add(new KeyValue(key, value));
		return this;
	}

	public void setCacheKey(String key){
		this.request.header.setCacheKey(key);
	}

	public void setCacheLevel(int level){
		this.request.header.setCacheLevel(level);
	}

	public RequestType getType() {
		return type;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

	public Callback.Cancelable getCancelable() {
		return cancelable;
	}

	public void setCancelable(Callback.Cancelable cancelable) {
		this.cancelable = cancelable;
	}
	
	/**
	 * Returns false when nothing was posted asynchronously, since then there is nothing to cancel.
	 */
	public boolean cancel() {
		if (this.cancelable == null) {
			return false;
		}
		this.cancelable.cancel();
		return true;
	}

	public List<KeyValue> getParams() {
		return params;
	}

	public Listener getCallback() {
		return callback;
	}

	public void setCallback(Listener callback) {
		this.callback = callback;
	}

	public RequestListener getListener() {
		return listener;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public CharSequence getMessage() {
		return message;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

	public List<File> getTempFiles() {
		return tempFiles;
	}

	public void setTempFiles(List<File> tempFiles) {
		this.tempFiles = tempFiles;
	}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
