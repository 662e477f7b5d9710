/*
 * Forwards every touch on the view to the activity's gestureDetector and returns whether the
 * detector consumed the event.
 */
package com.brasatix;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
	final MapForMerchantActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

	MapTouchListener(MapForMerchantActivity activity) {
		this.activity = activity;
	}
}
