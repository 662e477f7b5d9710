package com.brasatix;

import android.view.View;

/** The save button: checks and sends the edited profile. */
class UserInfoActionListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    UserInfoActionListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveUserInfo();
    }
}
