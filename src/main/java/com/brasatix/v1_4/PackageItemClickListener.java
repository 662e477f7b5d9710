/*
 * Opens the product details screen for one item of a package, with the flag true, carrying the
 * extras the details screen uses to place the item within the package.
 */
package com.brasatix.v1_4;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasatix.v1_4.entity.OrderItem;

import java.util.ArrayList;

class PackageItemClickListener implements View.OnClickListener {

    final PackageDetailsActivity activity;
    final OrderItem item;
    final RelativeLayout layout;
    final ArrayList goodsIds;

    PackageItemClickListener(PackageDetailsActivity activity, OrderItem item, RelativeLayout layout, ArrayList goodsIds) {
        this.activity = activity;
        this.item = item;
        this.layout = layout;
        this.goodsIds = goodsIds;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ProductsDetailsActivity.createIntent(activity, item.id, true);
        // The extras are the layout id of the tapped row, the package's goods count from
        // activity.detail and the full list of goods ids, under PackageDetailsActivity's keys.
        intent.putExtra(PackageDetailsActivity.goodLayoutIdKey, layout.getId());
        intent.putExtra(PackageDetailsActivity.goodsNumKey, activity.detail.goodNum);
        intent.putExtra(PackageDetailsActivity.goodsIdKey, goodsIds);
        activity.startActivity(intent);
    }

}
