/*
 * Key listener for the share editor's dialog that returns true for every key, consuming all key
 * events, Back included.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareEditKeyListener implements DialogInterface.OnKeyListener {

    private final ShareEditActivity activity;

    ShareEditKeyListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
