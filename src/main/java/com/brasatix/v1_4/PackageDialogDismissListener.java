/*
 * Closes the package activity's quantity dialog without starting a purchase.
 */
package com.brasatix.v1_4;

import android.view.View;

class PackageDialogDismissListener implements View.OnClickListener {

    final PackageDetailsActivity activity;

    PackageDialogDismissListener(PackageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countDialog.dismiss();
    }

}
