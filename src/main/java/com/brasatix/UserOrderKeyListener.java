package com.brasatix;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps keys, Back included, from closing the cancel-order dialog. */
class UserOrderKeyListener implements DialogInterface.OnKeyListener {

    final UserOrderListActivity activity;

    UserOrderKeyListener(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
