package com.brasatix;

import android.view.View;

/** The back button: cancels the requests and leaves. */
class UserMessageClickListener implements View.OnClickListener {

    final UserMessageActivity activity;

    UserMessageClickListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
