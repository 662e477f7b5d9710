/*
 * Back button listener that finishes the treaty activity, returning to the screen below.
 */
package com.brasatix;

import android.view.View;

class UserTreatyBackListener implements View.OnClickListener {

    final UserTreatyActivity activity;

    UserTreatyBackListener(UserTreatyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
