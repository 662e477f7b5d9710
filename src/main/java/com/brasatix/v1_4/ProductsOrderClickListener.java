package com.brasatix.v1_4;

import android.content.Intent;
import android.view.View;

import com.brasatix.BrasatixApplication;
import com.brasatix.UserOrderHomePageActivity;

class ProductsOrderClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsOrderClickListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With loggedIn the order home page opens directly, without an orderIndex extra;
        // otherwise the user is sent to login.
        if (BrasatixApplication.loggedIn) {
            Intent goOrder = new Intent();
            goOrder.setClass(activity, UserOrderHomePageActivity.class);
            activity.startActivity(goOrder);
        } else {

            activity.gotoLogin();
        }
    }

}
