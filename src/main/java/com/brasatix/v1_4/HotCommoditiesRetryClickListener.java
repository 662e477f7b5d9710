/*
 * On a retry tap, starts a load-more of commodities and then switches the activity to its loading
 * view.
 */
package com.brasatix.v1_4;

import android.view.View;

class HotCommoditiesRetryClickListener implements View.OnClickListener {

    final MerchantHotCommoditiesActivity activity;

    HotCommoditiesRetryClickListener(MerchantHotCommoditiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadCommodities(false);
        activity.showLoading();
    }
}
