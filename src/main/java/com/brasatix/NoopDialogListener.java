/*
 * Dialog click listener whose onClick is empty, so a click changes no share editor state.
 */
package com.brasatix;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

    private final ShareEditActivity activity;

    NoopDialogListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
    }
}
