package com.just.core.listener;

import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestTask;

/**
 * No-op implementation of every Listener callback, so a subclass overrides only the events it
 * needs.
 */
public abstract class ListenerAdapter implements Listener {

	public ListenerAdapter() {
	}

	/**
	 * 请求初始化完成，即将开始
	 * 
	 * @param task
	 */
	@Override
	public void onStart(RequestTask task) {

	};

	/**
	 * 各状态改变触发事件
	 * 
	 * @param task
	 * @param status
	 */
	@Override
	public void onStateChange(RequestTask task, ResponseMessage status) {

	};

	/**
	 * 上传完成
	 * 
	 * @param task
	 */
	@Override
	public void onFinish(RequestTask task) {
	}

	/**
	 * 更新上传进度事件
	 * 
	 * @param task
	 * @param trans
	 * @param length
	 */
	@Override
	public void onProgress(RequestTask task, long trans, long length) {
	};
}
