package com.brasatix;

import android.app.Activity;
import android.content.DialogInterface;

class CloseShareListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    CloseShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button finishes the whole activity (share or comment screen), not just the dialog.
        this.activity.finish();
    }
}
