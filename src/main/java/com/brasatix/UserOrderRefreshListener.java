package com.brasatix;

import com.brasatix.widget.RefreshListener;

/** Pull to refresh: reloads page 1; update() then closes the pull header. */
class UserOrderRefreshListener implements RefreshListener {

    final UserOrderListActivity activity;

    UserOrderRefreshListener(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.needsRefresh = true;
        activity.reloadTab(activity.tabKey);
    }
}
