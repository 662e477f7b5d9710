package com.brasatix.api;

public interface RequestListener {

	/**
	 * 准备请求
	 */
	void prepareRequest();

	/**
	 * 执行请求
	 * 
	 * @param params 请求参数
	 * 
	 * @return 结果
	 */
	Object performRequest(Object... params);

	/**
	 * 处理结果
	 * 
	 * @param result 请求结果
	 */
	void onResult(Object result);

	/**
	 * 错误处理
	 */
	void onError();

}
