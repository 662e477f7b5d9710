/*
 * Subclasses supply three hooks, and dispatch chooses between the last two.
 */
package com.brasatix.v1_4.api;

/**
 * 异步请求回调
 */
public abstract class ResultCallback<T> {

	/**
	 * 异步请求开始准备
	 */
	public abstract void onStart();

	/**
	 * 异步请求成功返回的数据
	 */
	public abstract void onSuccess(T result);

	public abstract void onError(Throwable error);

	/**
	 * Passes data to onSuccess when success is set. Otherwise it casts error to Throwable for
	 * onError.
	 */
	public void dispatch(TaskResult<T> result) {
		if (result.success) {
			onSuccess(result.data);
		} else {
			onError((Throwable) result.error);
		}
	}
}
