/*
 * On a single tap, hides the activity's list item if one is showing and consumes the tap.
 * Otherwise it returns the default result, which is false.
 */
package com.brasatix;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MapSingleTapListener extends GestureDetector.SimpleOnGestureListener {
	final MapForMerchantActivity activity;

	// singletapUp
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean result = false;
		if (activity.isListItemShowing()) {
			activity.hideListItem();
			result = true;
		} else {
			result = super.onSingleTapUp(e);
		}
		return result;
	}

	MapSingleTapListener(MapForMerchantActivity activity) {
		this.activity = activity;
	}
}
