/*
 * Receiver that refreshes the user home screen on its broadcast by reloading the user info first
 * and then the unread counts, each through the activity's own loaders.
 */
package com.brasatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the user info and the unread counts on "tab_update_user_home_page".
 */
class UserHomeUpdateReceiver extends BroadcastReceiver {

    final UserHomePageActivity activity;

    UserHomeUpdateReceiver(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadUserInfo();
        activity.loadUnreadCount();
    }
}
