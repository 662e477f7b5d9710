package com.brasatix;

import android.content.DialogInterface;

/** Cancel in the delete-all dialog: only closes the dialog. */
class UserMessageNoOpListener implements DialogInterface.OnClickListener {

    final UserMessageActivity activity;

    UserMessageNoOpListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
