/*
 * Gives a cached download a first lookup for an already decoded bitmap. tryLoadFromCache asks
 * CacheStore for a Bitmap under the task's URL; on a hit it passes the bitmap straight to each
 * BitmapListener and marks the task finished. On a miss it falls back to the byte-cache lookup,
 * whose cached bytes reach listeners through onSuccess. Only BitmapListener objects are accepted
 * as callbacks.
 */
package com.taldatec.loader;

import android.graphics.Bitmap;

import com.taldatec.download.CacheStore;

import java.util.Iterator;

/**
 * 位图图片加载任务类.
 */
public class BitmapTask extends CachedDownloadTask {
	
	/**
	 * 构造函数.
	 * 
	 * @param url 加载的URL
	 */
	public BitmapTask(String url) {
		super(url);
	}

	/**
	 * 开始加载.
	 */
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 添加下载监听器.
	 * 
	 * @param l 下载监听器对象.
	 */
	@Deprecated
	public void addCallback(DownloadListener l) {
		// Any other listener type is rejected with IllegalArgumentException instead of being
		// added.
		if (!(l instanceof BitmapListener))
			throw new IllegalArgumentException(
					String
							.format(
									"%s object excepcted, but %s object received",
									BitmapListener.class, l.getClass()));
		addBitmapCallback((BitmapListener) l);
	}


	/**
	 * 添加位图监听器.
	 * 
	 * @param l 位图监听器对象.
	 */
	public void addBitmapCallback(BitmapListener l) {
		super.addCallback(l);
	}


	/**
	 * 通知位图.
	 * 
	 * @param url 进行加载的URL
	 * @param bitmap 位图
	 */
	protected void notifyBitmap(String url, Bitmap bitmap) {
		Iterator i = callbacks.iterator();

		while (i.hasNext()) {
			DownloadListener l = (DownloadListener) i.next();
			if (l instanceof BitmapListener)
				((BitmapListener) l).onBitmapLoaded(url, bitmap);
		}
	}


	/**
	 * 任务完成
	 * 
	 * @param url 进行加载的URL
	 * @param data 二进制数据
	 */
	protected void onComplete(String url, byte[] data) {
		super.onComplete(url, data);
	}


	/**
	 * 尝试从缓存加载
	 * @return 是否从缓存加载
	 */
	public boolean tryLoadFromCache() {
		boolean result = false;
		Bitmap bitmap = CacheStore.getBitmap(this.getUrl());
		result |= (bitmap != null);

		if (result) {
			this.notifyBitmap(this.getUrl(), bitmap);
			// Once the task is finished, execute and run skip the download, and addCallback
			// ignores new listeners.
			this.markFinished();
		} else
			result |= super.tryLoadFromCache();

		return result;
	}

}
