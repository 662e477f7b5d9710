/*
 * On retry, reloads the package details for the activity's productId, then switches to the loading
 * view.
 */
package com.brasatix.v1_4;

import android.view.View;

class PackageRetryClickListener implements View.OnClickListener {

    final PackageDetailsActivity activity;

    PackageRetryClickListener(PackageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadProductDetail(activity.productId);
        activity.showLoading();
    }

}
