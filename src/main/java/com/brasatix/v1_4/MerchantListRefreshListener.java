/*
 * Refresh click handler: it reloads merchants for the activity's product id, then switches the
 * screen to its loading view.
 */
package com.brasatix.v1_4;

import android.view.View;

class MerchantListRefreshListener implements View.OnClickListener {

    final MerchantListForProActivity activity;

    MerchantListRefreshListener( MerchantListForProActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.loadMerchants(activity.productId);
        activity.showLoading();
    }

}
