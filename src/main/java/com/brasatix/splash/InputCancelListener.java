package com.brasatix.splash;

import android.content.DialogInterface;

/**
 * Cancel of the password dialog: closes the dialog; the overlay stays for another try.
 */
class InputCancelListener implements DialogInterface.OnClickListener {
    final InputClickListener owner;

    InputCancelListener(InputClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
