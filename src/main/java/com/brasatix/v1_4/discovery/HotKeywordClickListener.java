/*
 * Opens search results for a tapped hot keyword. Merchant keywords go to
 * MerchantSearchResultActivity and product keywords to ProductSearchResultActivity, each with the
 * name as KEYWORD.
 */
package com.brasatix.v1_4.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatix.v1_4.entity.Filter;

class HotKeywordClickListener implements AdapterView.OnItemClickListener {

    final DiscoveryActivity activity;

    HotKeywordClickListener (DiscoveryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id){
        Filter item = activity.keywords.get(index);
        // Any other type opens nothing. The discovery screen stays open in every case.
        switch (item.type){
            case merchant:
                Intent merchantIntent = new Intent (activity, MerchantSearchResultActivity.class);
                merchantIntent.putExtra("KEYWORD", item.name);
                activity.startActivity(merchantIntent);
                break;
            case product:
                Intent productIntent = new Intent (activity, ProductSearchResultActivity.class);
                productIntent.putExtra("KEYWORD", item.name);
                activity.startActivity(productIntent);
        }
    }
}
