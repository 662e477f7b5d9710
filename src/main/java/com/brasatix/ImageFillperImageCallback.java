package com.brasatix;

import android.graphics.Bitmap;
import android.view.View;

import com.taldatec.loader.BitmapListener;

/**
 * Puts a downloaded picture on the flipper page kept for its URL and hides the page's spinner.
 * A failed download is handled like bytes that don't decode: the placeholder stays.
 */
class ImageFillperImageCallback extends BitmapListener {
	final ImageFillperActivity activity;

	ImageFillperImageCallback(ImageFillperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		View page = (View) activity.viewMap.get(url);
		if (page != null)
			activity.runOnUiThread(new ImageFillperPageRunnable(page, bitmap));
	}

	@Override
	public void onError(String url, Exception e) {
		onBitmapLoaded(url, null);
	}
}
