package com.brasatix;

import android.view.View;

/** Tapping the icon opens the photo source dialog. */
class UserInfoShowDialogListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    UserInfoShowDialogListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.show();
    }
}
