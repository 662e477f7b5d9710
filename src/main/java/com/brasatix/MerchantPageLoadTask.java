/*
 * Handles a page of merchants loaded for the map. A non-empty page replaces the activity's
 * merchant list and pins and moves pageOffset; an empty page only shows a toast.
 */
package com.brasatix;

import android.content.Context;
import android.widget.Toast;

import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.entity.Shop;

import java.util.ArrayList;

class MerchantPageLoadTask extends ErrorHandlingCallback {

	MerchantPageLoadTask(MapForMerchantActivity activity, Context context,
			String errorMessage, boolean append) {
		super(context, errorMessage);
		this.activity = activity;
		this.append = append;
	}

	final MapForMerchantActivity activity;

	private final boolean append;

	@Override
	public void onSuccess(Object merchants) {
		applyMerchants((ArrayList<Shop>) merchants);
	}

	public void applyMerchants(ArrayList<Shop> loadedMerchants) {
		if (loadedMerchants.size() > 0) {
			// Taken before the list is replaced, because going back subtracts the size of the page
			// that was on screen.
			int shown = activity.merchants.size();
			activity.merchants = loadedMerchants;
			activity.updateMerchantPins(activity.merchants);
			int length = loadedMerchants.size();
			// With append, offset 20 and 10 loaded gives 30. Going back drops the page that was
			// shown: offset 25 with 5 shown gives 20.
			if (append) {
				activity.pageOffset += length;
			} else {
				activity.pageOffset -= shown;
			}
		} else {
			// An empty page while pins are shown means paging has ended when appending; when not
			// appending, nothing changes.
			if (activity.merchants != null && activity.merchants.size() > 0) {
				if (append)
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.map_activity_reaches_final_page),
							Toast.LENGTH_LONG).show();
			} else {
				// After a filter change the earlier filter's pins go too.
				activity.updateMerchantPins(activity.merchants);
				Toast.makeText(activity, "暂时没有数据", Toast.LENGTH_LONG).show();
			}
		}
	}
}
