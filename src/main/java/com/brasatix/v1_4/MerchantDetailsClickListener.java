/*
 * Retry click handler for the merchant details screen: it shows the loading view, then reloads
 * details for the merchant id the activity already holds.
 */
package com.brasatix.v1_4;

import android.view.View;

class MerchantDetailsClickListener implements View.OnClickListener {

	final MerchantsDetailsActivity activity;

    MerchantDetailsClickListener( MerchantsDetailsActivity activity ) {
	    this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showLoading();
        activity.loadDetails(activity.merchantId);
    }
}
