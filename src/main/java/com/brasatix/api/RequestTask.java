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
	final BaseRequest request2;

	/***
	 * @param request 请求
	 */
	RequestTask(BaseRequest request) {
		super();
		this.request2 = request;
	}

	@Override
	public void beforeExecute() {
		if (AppConfig.logEnabled) {
			Log.d(this.getClass().getName(), "prepared to do the task:" + this.getClass().getCanonicalName());
		}
		if (this.request2.listener != null) {
			this.request2.listener.prepareRequest();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return (this.request2.listener != null) ? this.request2.listener.performRequest(params) : null;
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
		if (this.request2.listener != null) {
			this.request2.listener.onResult(result);
		}
	}

	@Override
	public void onFailure() {
		if (AppConfig.logEnabled) {
			Log.w(this.getClass().getName(), "failed on the task :" + this.getClass().getCanonicalName());
		}
		if (this.request2.listener != null) {
			this.request2.listener.onError();
		}
	}

}
