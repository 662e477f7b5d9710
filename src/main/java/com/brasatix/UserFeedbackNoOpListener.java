package com.brasatix;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing itself when clicked.
 */
class UserFeedbackNoOpListener implements DialogInterface.OnClickListener {

    final UserFeedbackActivity activity;

    UserFeedbackNoOpListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
