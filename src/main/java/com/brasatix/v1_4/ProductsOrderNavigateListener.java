/*
 * Dismisses the dialog first, then opens UserOrderHomePageActivity with the orderIndex extra set
 * to 1.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasatix.UserOrderHomePageActivity;

class ProductsOrderNavigateListener implements DialogInterface.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsOrderNavigateListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent goOrder = new Intent();
        goOrder.setClass(activity, UserOrderHomePageActivity.class);
        goOrder.putExtra("orderIndex", 1);
        activity.startActivity(goOrder);
    }

}
