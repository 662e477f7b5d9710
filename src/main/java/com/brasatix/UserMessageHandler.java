package com.brasatix;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 starts the first page load: the cached list stays on screen while it loads,
 * otherwise the loading view shows.
 */
class UserMessageHandler extends Handler {

    final UserMessageActivity activity;

    UserMessageHandler(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (activity.adapter.getCount() > 0) {
                activity.showList();
            } else {
                activity.showLoading();
            }
            activity.loadFirstPage();
        }
        super.handleMessage(msg);
    }
}
