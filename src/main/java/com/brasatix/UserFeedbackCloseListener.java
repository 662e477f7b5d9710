package com.brasatix;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes UserFeedbackActivity.
 */
class UserFeedbackCloseListener implements DialogInterface.OnClickListener {

    final UserFeedbackActivity activity;

    UserFeedbackCloseListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
