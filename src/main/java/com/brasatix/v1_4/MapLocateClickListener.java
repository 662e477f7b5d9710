/*
 * On a tap, shows the map popup at the stored point with a fixed label, passing latitude and
 * longitude as microdegree (E6) integers.
 */
package com.brasatix.v1_4;

import android.view.View;

import com.baidu.mapapi.GeoPoint;

class MapLocateClickListener implements View.OnClickListener {

    final MapForMerchantShowActivity activity;
    final GeoPoint point;

    MapLocateClickListener(MapForMerchantShowActivity activity, GeoPoint point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup(v, "我的位置", point.getLatitudeE6(), point.getLongitudeE6(), null);
    }

}
