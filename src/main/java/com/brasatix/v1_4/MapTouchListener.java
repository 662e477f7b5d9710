/*
 * Forwards every touch on the view to the activity's gesture detector and returns its result as
 * whether the touch was consumed.
 */
package com.brasatix.v1_4;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {

    final MapForMerchantShowActivity activity;

    MapTouchListener(MapForMerchantShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }

}
