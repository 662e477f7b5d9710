/*
 * Picking a category stores its position, empties the merchant list, resets pageOffset to 0 and
 * reloads with append true, so results start over.
 */
package com.brasatix;

import android.view.View;
import android.widget.AdapterView;

class MapCategorySelectListener implements AdapterView.OnItemClickListener {
	final MapForMerchantActivity activity;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.categoryIndex = position;
		activity.merchants.clear();
		activity.pageOffset = 0;
		activity.loadMerchants(true);
	}

	MapCategorySelectListener(MapForMerchantActivity activity) {
		this.activity = activity;
	}
}
