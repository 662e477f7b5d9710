/*
 * Turns a pull-to-refresh into a commodities reload with refresh set, so the new page replaces the
 * current list instead of being appended.
 */
package com.brasatix.v1_4;

import com.brasatix.widget.RefreshListener;

class HotCommoditiesRefreshListener implements RefreshListener {

    final MerchantHotCommoditiesActivity activity;

    HotCommoditiesRefreshListener(MerchantHotCommoditiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCommodities(true);
    }
}
