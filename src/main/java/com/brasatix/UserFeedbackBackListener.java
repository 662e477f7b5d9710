/*
 * Back button listener that asks the feedback activity to show its exit confirmation instead of
 * finishing directly.
 */
package com.brasatix;

import android.view.View;

class UserFeedbackBackListener implements View.OnClickListener {

    final UserFeedbackActivity activity;

    UserFeedbackBackListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitConfirm();
    }
}
