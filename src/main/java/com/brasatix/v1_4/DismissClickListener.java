/*
 * Dialog button handler whose only action is to dismiss the dialog that received the click,
 * whichever button was pressed.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PackageDetailsActivity activity;

    DismissClickListener(PackageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
