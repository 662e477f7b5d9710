package com.brasatix.api;

import com.taldatec.download.HttpAsyncTask;

import java.util.Observable;

/**
 * module request 基类
 */
public abstract class BaseRequest extends Observable {

	
	/**
	 * 任务请求
	 */
	protected HttpAsyncTask task;

	/**
	 * 请求事件监听
	 */
	protected RequestListener listener = null;


	/**
	 * 设置请求事件监听
	 * 
	 * @param listener 请求事件监听
	 */
	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * 执行请求
	 * 
	 * @param params 请求参数
	 */
	public void executeRequest(Object... params) {
		task = new RequestTask(this);
		task.execute(params);
	}

	public void cancelRequest() {
		if (this.task != null) {
			this.task.cancel(true);
		}
	}

}
