/*
 * Confirms the package quantity dialog: dismisses it first, then starts the purchase with the
 * count from countView.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.widget.TextView;

class PackageQuantityConfirmListener implements View.OnClickListener {

    final PackageDetailsActivity activity;
    final TextView countView;

    PackageQuantityConfirmListener(PackageDetailsActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        activity.countDialog.dismiss();
        // countView must hold a decimal integer, since Integer.valueOf throws
        // NumberFormatException otherwise.
        activity.startBuy(Integer.valueOf(countView.getText().toString()));
    }

}
