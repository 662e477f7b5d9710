package com.brasatix;

import android.graphics.drawable.BitmapDrawable;

/** Sets the switcher's picture; posted to the UI thread by showImageScaled. */
class ImageSwitcherSetImageTask implements Runnable {
	final ImageSwitcherActivity activity;
	final BitmapDrawable drawable;

	ImageSwitcherSetImageTask(ImageSwitcherActivity activity, BitmapDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		activity.imageSwitcher.setImageDrawable(drawable);
	}
}
