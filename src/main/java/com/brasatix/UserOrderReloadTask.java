package com.brasatix;

/** Reloads page 1 of the tab after a payment. */
class UserOrderReloadTask implements Runnable {

    final UserOrderListActivity activity;

    UserOrderReloadTask(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadTab(activity.tabKey);
    }
}
