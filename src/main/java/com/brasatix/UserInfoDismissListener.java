package com.brasatix;

import android.view.View;

/** Cancel in the photo dialog: closes the dialog. */
class UserInfoDismissListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    UserInfoDismissListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.dismiss();
    }
}
