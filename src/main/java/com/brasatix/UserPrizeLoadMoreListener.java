package com.brasatix;

import com.brasatix.widget.LoadMoreListener;

/** Load more: asks for the page after the prizes held (10 a page); update() appends it. */
class UserPrizeLoadMoreListener implements LoadMoreListener {

    final UserPrizeListActivity activity;

    UserPrizeLoadMoreListener(UserPrizeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadingMore = true;
        activity.requestPrizes(activity.currentTab, "", activity.prizeData.getCount() / 10 + 1);
    }
}
