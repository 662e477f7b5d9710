/*
 * Pull-to-refresh handler for messages that clears the load-more flag, so the reply to the page 1
 * request replaces the list rather than appending to it.
 */
package com.brasatix;

import com.brasatix.widget.RefreshListener;

/** Pull to refresh: reloads page 1, replacing the list. */
class UserMessageRefreshListener implements RefreshListener {

    final UserMessageActivity activity;

    UserMessageRefreshListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadingMore = false;
        activity.loadFirstPage();
    }
}
