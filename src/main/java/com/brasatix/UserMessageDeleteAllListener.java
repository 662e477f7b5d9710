/*
 * Handles the delete-all confirmation by checking every row and sending one delete request for the
 * checked rows, under the progress dialog.
 */
package com.brasatix;

import android.content.DialogInterface;

/** OK in the delete-all dialog: marks every shown message and deletes them. */
class UserMessageDeleteAllListener implements DialogInterface.OnClickListener {

    final UserMessageActivity activity;

    UserMessageDeleteAllListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no rows nothing is checked or sent, so no progress dialog is left waiting.
        if (activity.adapter.getCount() > 0) {
            // Checking all rows first makes getCheckedText cover every message shown.
            activity.adapter.setAllChecked(true);
            activity.showDialog();
            activity.deleteMessages(activity.adapter.getCheckedText());
        }
    }
}
