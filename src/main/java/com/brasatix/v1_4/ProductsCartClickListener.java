package com.brasatix.v1_4;

import android.view.View;

import com.brasatix.BrasatixApplication;

class ProductsCartClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsCartClickListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With loggedIn set the product detail is fetched right away; otherwise the user goes
        // to login.
        if (BrasatixApplication.loggedIn) {
            activity.fetchProductDetail();
        } else {

            activity.gotoLogin();
        }
    }

}
