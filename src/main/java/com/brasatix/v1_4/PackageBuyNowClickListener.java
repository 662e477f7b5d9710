package com.brasatix.v1_4;

import android.view.View;

import com.brasatix.BrasatixApplication;

class PackageBuyNowClickListener implements View.OnClickListener {

    final PackageDetailsActivity activity;

    PackageBuyNowClickListener(PackageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With loggedIn set the buy limit is fetched right away; otherwise the user goes to
        // login.
        if (BrasatixApplication.loggedIn) {
            activity.fetchBuyLimit();
        } else {

            activity.goToLogin();
        }
    }

}
