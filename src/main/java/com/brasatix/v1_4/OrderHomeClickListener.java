/*
 * Dialog button handler that closes the dialog, then starts the user's order home page from the
 * held package details activity, passing an orderIndex extra of 1.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasatix.UserOrderHomePageActivity;

class OrderHomeClickListener implements DialogInterface.OnClickListener {
    final PackageDetailsActivity activity;

    OrderHomeClickListener(PackageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, UserOrderHomePageActivity.class);
        intent.putExtra("orderIndex", 1);
        activity.startActivity(intent);
    }
}
