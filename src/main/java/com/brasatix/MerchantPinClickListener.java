/*
 * One listener per merchant pin. A tap shows the merchant's name and E6 coordinates through
 * showListItem, passing a MerchantDetailClickListener that opens its details.
 */
package com.brasatix;

import android.view.View;

import com.brasatix.v1_4.entity.Shop;

class MerchantPinClickListener implements View.OnClickListener {
	final MapForMerchantActivity activity;
	final Shop merchant;

	MerchantPinClickListener(MapForMerchantActivity activity,
			Shop merchant) {
		super();
		this.activity = activity;
		this.merchant = merchant;
	}

	@Override
	public void onClick(View v) {
		activity.showListItem(v, merchant.shopName,
				merchant.getLatitudeE6(), merchant.getLongitudeE6(),
				new MerchantDetailClickListener(this));
	}
}
