package com.brasatix;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key listener that returns true for every key. Every key, Back included, is consumed and
 * never reaches the dialog.
 */
class UserFeedbackKeyListener implements DialogInterface.OnKeyListener {

    final UserFeedbackActivity activity;

    UserFeedbackKeyListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
