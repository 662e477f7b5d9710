package com.brasatix;

import android.content.Intent;
import android.view.View;

import com.brasatix.v1_4.MerchantsDetailsActivity;

/**
 * Opens MerchantsDetailsActivity for the merchant held by the share listener that created this
 * listener.
 */
class MerchantDetailClickListener implements View.OnClickListener {
	final MerchantShareClickListener markerListener;

	MerchantDetailClickListener(MerchantShareClickListener markerListener) {
		super();
		this.markerListener = markerListener;
	}

	@Override
	public void onClick(View v) {
		// Passes the merchant's type too, which decides the detail screen's certified badge.
		Intent intent = MerchantsDetailsActivity.newIntent(markerListener.activity,
				markerListener.merchant.merchantId, markerListener.merchant.type);
		markerListener.activity.startActivity(intent);
	}
}
