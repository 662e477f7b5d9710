/*
 * Opens the product details screen for the package item at the stored position, with the flag
 * true, passing the position, the package count and the whole id list as extras under
 * PackageDetailsActivity's keys.
 */
package com.brasatix.v1_4;

import android.content.Intent;
import android.view.View;

class ProductsNextItemClickListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;
    final int position;

    ProductsNextItemClickListener(ProductsDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A position equal to packageCount opens nothing; with packageCount 3, position 3 returns
        // here and position 1 opens packageList.get(1).
        if (position == activity.packageCount) {
            return;
        }
        Intent intent = ProductsDetailsActivity.createIntent(activity, (String) activity.packageList.get(position), true);
        intent.putExtra(PackageDetailsActivity.goodLayoutIdKey, position);
        intent.putExtra(PackageDetailsActivity.goodsNumKey, activity.packageCount);
        intent.putExtra(PackageDetailsActivity.goodsIdKey, activity.packageList);
        activity.startActivity(intent);
    }

}
