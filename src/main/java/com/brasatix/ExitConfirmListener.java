package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Logs the current user out: clears the stored account data, drops the logged-in state and tells
 * the tab host ("exit_current") to swap the Mine tab back to login. Outside a tab host the screen
 * closes.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final UserHomePageActivity activity;

    ExitConfirmListener(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BrasatixApplication.clearUserData(activity);
        BrasatixApplication.loggedIn = false;
        activity.sendBroadcast(new Intent("exit_current"));
        if (activity.getParent() == null) {
            activity.finish();
        }
    }
}
