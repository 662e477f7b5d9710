/*
 * Same reset as a category pick, except the chosen position is stored as distanceIndex before
 * merchants reload from offset 0.
 */
package com.brasatix;

import android.view.View;
import android.widget.AdapterView;

class MapRangeSelectListener implements AdapterView.OnItemClickListener {
	final MapForMerchantActivity activity;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.distanceIndex = position;
		activity.merchants.clear();
		activity.pageOffset = 0;
		activity.loadMerchants(true);
	}

	MapRangeSelectListener(MapForMerchantActivity activity) {
		this.activity = activity;
	}
}
