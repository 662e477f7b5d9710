package com.brasatix;

import android.content.DialogInterface;

class CloseShareListener implements DialogInterface.OnClickListener {

    private final ShareEditActivity activity;

    CloseShareListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button finishes the whole share activity, not just the dialog.
        this.activity.finish();
    }
}
