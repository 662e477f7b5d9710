package com.brasatix;

import com.brasatix.widget.LoadMoreListener;

/** Load more: asks for the page after the last one that loaded; update() appends it. */
class UserOrderLoadMoreListener implements LoadMoreListener {

    final UserOrderListActivity activity;

    UserOrderLoadMoreListener(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.isLoadingMore = true;
        activity.pageNum = activity.lastPageNum + 1;
        activity.loadOrders(activity.tabKey, "", activity.pageNum);
    }
}
