package com.taldatec.loader;

/**
 * 下载监听接口.
 */
public interface DownloadListener {
	
	/**
	 * 下载完成通知.
	 * 
	 * @param url 请求的URL
	 * @param data 二进制数据
	 */
	public void onSuccess(String url, byte[] data);


	/**
	 * 发生异常通知.
	 * 
	 * @param url 请求的URL
	 * @param e 异常对象
	 */
	public void onError(String url, Exception e);
}
