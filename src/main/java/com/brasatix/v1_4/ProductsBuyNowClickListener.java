package com.brasatix.v1_4;

import android.view.View;

import com.brasatix.BrasatixApplication;

class ProductsBuyNowClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsBuyNowClickListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With loggedIn set the buy limit is fetched right away; otherwise the user goes
        // to login.
        if (BrasatixApplication.loggedIn) {
            activity.fetchBuyLimit();
        } else {

            activity.gotoLogin();
        }
    }

}
