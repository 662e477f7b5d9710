package com.brasatix.v1_4;

import android.view.View;

import com.brasatix.BrasatixApplication;

class ProductsFreeGetClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsFreeGetClickListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With loggedIn set the product is fetched right away; otherwise the user goes to
        // login.
        if (BrasatixApplication.loggedIn) {
            activity.fetchProduct();
        } else {

            activity.gotoLogin();
        }
    }

}
