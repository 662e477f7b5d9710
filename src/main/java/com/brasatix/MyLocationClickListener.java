/*
 * A tap shows a fixed label at the stored GeoPoint through showListItem, passing null instead of a
 * detail click listener.
 */
package com.brasatix;

import android.view.View;

import com.baidu.mapapi.GeoPoint;

class MyLocationClickListener implements View.OnClickListener {
	final MapForMerchantActivity activity;
	final GeoPoint location;

	@Override
	public void onClick(View v) {
		activity.showListItem(v, "我的位置",
				location.getLatitudeE6(), location.getLongitudeE6(), null);
	}

	MyLocationClickListener(MapForMerchantActivity activity,
			GeoPoint location) {
		this.activity = activity;
		this.location = location;
	}
}
