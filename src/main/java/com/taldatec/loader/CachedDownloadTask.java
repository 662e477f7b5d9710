/*
 * Puts CacheStore's byte cache in front of a download. onStart and execute both try the cache
 * first and take the network path only on a miss. A finished download stores its bytes before
 * listeners are notified.
 */
package com.taldatec.loader;

import com.taldatec.download.CacheStore;

/**
 * 带缓存的下载任务处理类.
 */
public class CachedDownloadTask extends DownloadTask {
	
	/**
	 * 构造函数
	 * 
	 * @param url 加载的URL
	 */
	public CachedDownloadTask(String url) {
		super(url);
	}

	/**
	 * 开始加载.
	 */
	protected void onStart() {
		if (!tryLoadFromCache())
			super.onStart();
	}


	/**
	 * 任务完成事件.
	 */
	protected void onComplete(String url, byte[] data) {
		CacheStore.putBytes(url, data);
		super.onComplete(url, data);
	}


	/**
	 * 执行任务.
	 */
	public void execute() {
		if (!tryLoadFromCache())
			super.execute();
	}


	/**
	 * 尝试从缓存加载.
	 * 
	 * @return 是否已从缓存加载.
	 */
	public boolean tryLoadFromCache() {
		boolean result = false;

		byte[] data = CacheStore.getBytes(this.getUrl());

		result |= (data != null);

		if (result) {
			// Cached bytes reach listeners through onSuccess, the same path that downloaded data
			// takes.
			this.notifySuccess(this.getUrl(), data);
			this.markFinished();
		}

		return result;
	}


}
