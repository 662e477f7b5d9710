package com.brasatix;

import android.os.Handler;
import android.os.Message;

/** Message 0 shows the loading view and loads page 1 of the tab. */
class UserOrderHandler extends Handler {

    final UserOrderListActivity activity;

    UserOrderHandler(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showLoading();
            activity.reloadTab(activity.tabKey);
        }
        super.handleMessage(msg);
    }
}
