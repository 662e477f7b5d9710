/*
 * Dialog key listener that returns true for every key code and action, so each key event is
 * consumed and Back never dismisses the dialog.
 */
package com.brasatix;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ConsumeKeyListener implements DialogInterface.OnKeyListener {

    private final Activity activity;

    ConsumeKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
