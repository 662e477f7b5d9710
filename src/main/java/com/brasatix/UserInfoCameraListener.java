package com.brasatix;

import android.view.View;

/** "Camera" in the photo dialog: takes a photo then crops it square (request codes 1 and 3). */
class UserInfoCameraListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    UserInfoCameraListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoPicker.launch(activity, UserInfoEditActivity.ICON_SIZE, UserInfoEditActivity.ICON_SIZE);
    }
}
