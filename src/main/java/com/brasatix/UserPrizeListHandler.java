package com.brasatix;

import android.os.Handler;
import android.os.Message;

/** Message 0 shows the loading view and loads page 1 of the tab. */
class UserPrizeListHandler extends Handler {

    final UserPrizeListActivity activity;

    UserPrizeListHandler(UserPrizeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showLoading();
            activity.loadFirstPage(activity.currentTab);
        }
        super.handleMessage(msg);
    }
}
