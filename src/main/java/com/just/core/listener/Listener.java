package com.just.core.listener;

import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;

/**
 * @discription: 请求监听器，响应请求中的事件
 * 
 */
public interface Listener {

	/**
	 * 请求初始化完成，即将开始
	 * 
	 * @param task
	 */
	public void onStart(RequestTask task);

	/**
	 * Progress event for the task; trans and length are passed through as the caller reports them.
	 */
	public void onProgress(RequestTask task, long trans, long length);

	/**
	 * 各状态改变触发事件
	 * 
	 * @param task
	 * @param status
	 */
	public void onStateChange(RequestTask task, ResponseMessage status);

	/**
	 * 上传完成
	 * 
	 * @param task
	 */
	public void onFinish(RequestTask task);
}
