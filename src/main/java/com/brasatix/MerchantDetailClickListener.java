package com.brasatix;

import android.content.Intent;
import android.view.View;

import com.brasatix.v1_4.MerchantsDetailsActivity;

/**
 * Opens MerchantsDetailsActivity for the merchant held by the pin listener that created this
 * listener.
 */
class MerchantDetailClickListener implements View.OnClickListener {
	final MerchantPinClickListener markerListener;

	MerchantDetailClickListener(MerchantPinClickListener markerListener) {
		super();
		this.markerListener = markerListener;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(markerListener.activity, MerchantsDetailsActivity.class);
		intent.putExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID, markerListener.merchant.merchantId);
		markerListener.activity.startActivity(intent);
	}
}
