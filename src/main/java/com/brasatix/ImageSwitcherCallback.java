package com.brasatix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasatix.model.KeyValue;
import com.taldatec.download.DownloadListener;

/**
 * Stores a downloaded thumbnail (KeyValue name) or full picture (KeyValue value) by its position,
 * refreshes the gallery, and shows the full picture if it is the current one. A failed download
 * is handled like bytes that don't decode: the placeholder stays.
 */
class ImageSwitcherCallback implements DownloadListener {
	final ImageSwitcherActivity activity;

	ImageSwitcherCallback(ImageSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, byte[] data) {
		onBitmap(url, BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	@Override
	public void onError(String url, Exception e) {
		onBitmap(url, null);
	}

	private void onBitmap(String url, Bitmap bitmap) {
		for (int i = 0; i < activity.pictures.size(); i++) {
			KeyValue picture = (KeyValue) activity.pictures.get(i);
			if (url.equals(picture.getName())) {
				activity.bitmaps[0][i] = bitmap;
				activity.runOnUiThread(new ImageSwitcherRunnable(activity, -1));
			}
			// Showing an index without its picture queues the download again, so only a real one.
			if (url.equals(picture.getValue())) {
				activity.bitmaps[1][i] = bitmap;
				if (bitmap != null && i == activity.currentIndex)
					activity.runOnUiThread(new ImageSwitcherRunnable(activity, i));
			}
		}
	}
}
