package com.brasatix;

import com.brasatix.model.MessageItem;
import com.brasatix.widget.LoadMoreListener;

/**
 * Load more: asks for the page after the rows shown (10 a page), with the last row's time as the
 * timestamp; loadingMore makes update() append the page.
 */
class UserMessageLoadMoreListener implements LoadMoreListener {

    final UserMessageActivity activity;

    UserMessageLoadMoreListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        int count = activity.adapter.getCount();
        String timestamp = null;
        if (count > 0) {
            timestamp = "" + ((MessageItem) activity.adapter.getItem(count - 1)).getTime();
        }
        activity.loadingMore = true;
        activity.requestPageAfter(count / 10 + 1, 10, timestamp);
    }
}
