/*
 * Drives a request through its owner's listener: beforeExecute calls prepareRequest,
 * doInBackground calls performRequest, handleResult passes the result to onResult, and onFailure
 * calls onError. When the owner has no listener, each step does nothing, and doInBackground
 * returns null.
 */
package com.brasatix.api;

import android.util.Log;

import com.taldatec.download.HttpAsyncTask;
import com.brasatix.AppConfig;

/**
 * API 任务
 */
class RequestTask extends HttpAsyncTask {

	/**
	 * 执行请求对象
	 */
	final BaseRequest owner;

	/***
	 * @param request 请求
	 */
	RequestTask(BaseRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void beforeExecute() {
		if (AppConfig.logEnabled) {
			Log.d(this.getClass().getName(), "prepared to do the task:" + this.getClass().getCanonicalName());
		}
		if (this.owner.listener != null) {
			this.owner.listener.prepareRequest();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// These params are the arguments given to execute, which are the ones passed to
		// executeRequest.
		return (this.owner.listener != null) ? this.owner.listener.performRequest(params) : null;
	}
	
	@Override
	public void handleResult(Object result) {
		if (AppConfig.logEnabled) {
			if (result == null) {
				Log.d(this.getClass().getName(), "result is null");
			} else {
				Log.d(this.getClass().getCanonicalName(), "result:" + result);
			}
		}
		if (this.owner.listener != null) {
			this.owner.listener.onResult(result);
		}
	}

	@Override
	public void onFailure() {
		if (AppConfig.logEnabled) {
			Log.w(this.getClass().getName(), "failed on the task :" + this.getClass().getCanonicalName());
		}
		if (this.owner.listener != null) {
			this.owner.listener.onError();
		}
	}

}
