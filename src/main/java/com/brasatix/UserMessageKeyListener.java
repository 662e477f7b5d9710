package com.brasatix;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps keys, Back included, from closing the delete-all dialog. */
class UserMessageKeyListener implements DialogInterface.OnKeyListener {

    final UserMessageActivity activity;

    UserMessageKeyListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
