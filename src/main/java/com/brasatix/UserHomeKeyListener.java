package com.brasatix;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key listener that returns true for every key. Every key, Back included, is consumed and
 * never reaches the dialog.
 */
class UserHomeKeyListener implements DialogInterface.OnKeyListener {

    final UserHomePageActivity activity;

    UserHomeKeyListener(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
