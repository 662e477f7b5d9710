package com.taldatec.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taldatec.download.CacheStore;

/**
 * 位图加载监听器.
 */
public abstract class BitmapListener implements DownloadListener {
	
	/**
	 * 位图加载.
	 * 
	 * @param url URL
	 * @param bitmap 位图对象
	 */
	public abstract void onBitmapLoaded(String url, Bitmap bitmap);

	/**
	 * 加载成功后的回调函数.
	 * 
	 * @param url URL
	 * @param data 二进制数据
	 */
	public void onSuccess(String url, byte[] data) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// If the bytes do not decode, the cached entry is removed. onBitmapLoaded is still called,
		// with null.
		if(bitmap == null){
			CacheStore.remove(url);
		}
		CacheStore.putBitmap(url, bitmap);

		onBitmapLoaded(url, bitmap);
	}

}
