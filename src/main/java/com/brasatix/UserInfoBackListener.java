/*
 * Back button listener that finishes the profile edit activity immediately, with no save or
 * confirmation step.
 */
package com.brasatix;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    UserInfoBackListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
