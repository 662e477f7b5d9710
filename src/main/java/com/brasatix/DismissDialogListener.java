/*
 * Click listener that dismisses the dialog the click came from, for any button, without touching
 * settings state.
 */
package com.brasatix;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    private final SettingActivity activity;

    DismissDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
