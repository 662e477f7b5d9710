/*
 * Applies a tapped distance: the position indexes distanceOptions directly because the range
 * labels were built in that order, then the loader is refiltered with the current category and
 * reloaded.
 */
package com.brasatix.v1_4.nearby;

import android.view.View;
import android.widget.AdapterView;

import com.brasatix.BrasatixApplication;

class RangeItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantListActivity activity;
    
    RangeItemClickListener(MerchantListActivity activity) {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.distance = BrasatixApplication.distanceOptions[position];
        this.activity.merchantLoader.setFilter(activity.category, activity.distance, null);
        activity.merchantLoader.reload();
    }
}
