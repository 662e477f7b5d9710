/*
 * Opens the merchant detail screen for a tapped row. The id is used as an index into the page's
 * items, which matches StatefulListAdapter, whose getItemId returns each row's index.
 */
package com.brasatix.v1_4.input;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.entity.Shop;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantListPage page;

    MerchantItemClickListener(MerchantListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = MerchantsDetailsActivity.newIntent(this.page.activity,
                ((Shop) this.page.getItem((int) id)).merchantId,
                ((Shop) this.page.getItem((int) id)).type);
        this.page.activity.startActivity(intent);
    }
}
