package com.brasatix;

import com.brasatix.widget.RefreshListener;

/** Pull to refresh: reloads page 1 of the tab. */
class UserPrizeRefreshListener implements RefreshListener {

    final UserPrizeListActivity activity;

    UserPrizeRefreshListener(UserPrizeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage(activity.currentTab);
    }
}
