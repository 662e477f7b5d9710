package com.brasatix.v1_4;

import android.view.View;

import com.brasatix.BrasatixApplication;

/**
 * The purchase flow runs only when loggedIn is set; otherwise the user is sent to login.
 */
class PackageFreeGetClickListener implements View.OnClickListener {

	final PackageDetailsActivity activity;

    PackageFreeGetClickListener( PackageDetailsActivity activity ) {
	    this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        if (BrasatixApplication.loggedIn) {
            activity.fetchPackageGoods();
        } else {
            activity.goToLogin();
        }
    }

}
