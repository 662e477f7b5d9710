/*
 * Lets a single tap close an open popup: if one is showing, the tap hides it and is consumed by
 * returning true; otherwise the default gesture handling decides.
 */
package com.brasatix.v1_4;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MapSingleTapListener extends GestureDetector.SimpleOnGestureListener {

    final MapForMerchantShowActivity activity;

    MapSingleTapListener(MapForMerchantShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (activity.isPopupShowing()) {
            activity.hidePopup();
            return true;
        } else {
            return super.onSingleTapUp(e);
        }
    }

}
