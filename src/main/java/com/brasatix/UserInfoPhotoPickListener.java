package com.brasatix;

import android.view.View;

/** "Local photo" in the photo dialog: picks a gallery image cropped square (request code 2). */
class UserInfoPhotoPickListener implements View.OnClickListener {

    final UserInfoEditActivity activity;

    UserInfoPhotoPickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropper.launch(activity, 100, UserInfoEditActivity.ICON_SIZE, UserInfoEditActivity.ICON_SIZE);
    }
}
