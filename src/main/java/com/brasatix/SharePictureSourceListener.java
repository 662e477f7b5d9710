package com.brasatix;

import android.view.View;

/** The share editor's picture dialog: camera, gallery or cancel. */
class SharePictureSourceListener implements View.OnClickListener {

    final ShareEditActivity activity;

    SharePictureSourceListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPictureSource(v.getId());
    }
}
