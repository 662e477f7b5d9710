/*
 * On retry, reloads the details for the activity's productId, then switches to the loading view.
 */
package com.brasatix.v1_4;

import android.view.View;

class ProductsRetryClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsRetryClickListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDetail(activity.productId);
        activity.showLoading();
    }

}
