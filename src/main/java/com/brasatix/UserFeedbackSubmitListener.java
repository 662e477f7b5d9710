package com.brasatix;

import android.view.View;

class UserFeedbackSubmitListener implements View.OnClickListener {

    final UserFeedbackActivity activity;

    UserFeedbackSubmitListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitConfirm();
    }
}
