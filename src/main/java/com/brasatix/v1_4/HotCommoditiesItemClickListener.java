/*
 * Opens the product details screen for a tapped row of the hot commodities list.
 */
package com.brasatix.v1_4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatix.v1_4.entity.Product;

class HotCommoditiesItemClickListener implements AdapterView.OnItemClickListener {

    final MerchantHotCommoditiesActivity activity;

    HotCommoditiesItemClickListener(MerchantHotCommoditiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes commodities by the adapter's row id, not by position, so row ids must equal list
        // indexes; the product id goes out as a string with the flag false.
        Product item = (Product) activity.commodities.get((int) id);
        Intent intent = ProductsDetailsActivity.createIntent(activity, String.valueOf(item.id), false);
        activity.startActivity(intent);
    }
}
