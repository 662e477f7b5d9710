/*
 * Answers the list view's load-more request by asking the activity for the next page of
 * commodities, appended rather than refreshed.
 */
package com.brasatix.v1_4;

import com.brasatix.widget.LoadMoreListener;

class HotCommoditiesLoadMoreListener implements LoadMoreListener {

    final MerchantHotCommoditiesActivity activity;

    HotCommoditiesLoadMoreListener(MerchantHotCommoditiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadCommodities(false);
    }
}
