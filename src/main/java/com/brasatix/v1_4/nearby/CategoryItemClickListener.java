/*
 * Applies a tapped category on the merchant list: updates the loader messages for that position,
 * stores the category id from column 0 of that row of categoryTable, then refilters with the
 * current distance and reloads the list.
 */
package com.brasatix.v1_4.nearby;

import android.view.View;
import android.widget.AdapterView;

import com.brasatix.BrasatixApplication;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantListActivity activity;

    CategoryItemClickListener(MerchantListActivity activity) {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.setLoaderMessages(position);
        this.activity.category = BrasatixApplication.categoryTable[position][0];
        this.activity.merchantLoader.setFilter(activity.category, activity.distance, null);
        this.activity.merchantLoader.reload();
    }
}
