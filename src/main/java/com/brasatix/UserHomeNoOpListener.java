package com.brasatix;

import android.content.DialogInterface;

/**
 * Cancel button of the exit dialog: only closes the dialog.
 */
class UserHomeNoOpListener implements DialogInterface.OnClickListener {

    final UserHomePageActivity activity;

    UserHomeNoOpListener(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
