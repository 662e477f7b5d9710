/*
 * Forwards each page change of the flipper to loadPicture with the new page's index, and always
 * answers true, so snapping and bouncing are both on.
 */
package com.brasatix;

import com.brasatix.widget.OnScreenChangedListener;

/** Loads the picture of each page the flipper turns to. */
class ImageFillperScrollCallback implements OnScreenChangedListener {
	final ImageFillperActivity activity;

	ImageFillperScrollCallback(ImageFillperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int curScreenIndex) {
		activity.loadPicture(curScreenIndex);
	}

	@Override
	public boolean isSnapEnabled() {
		return true;
	}

	@Override
	public boolean isBounceEnabled() {
		return true;
	}
}
