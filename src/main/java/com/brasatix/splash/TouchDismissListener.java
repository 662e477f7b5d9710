/*
 * Dismisses the panel on any touch event and returns false, so the event is not consumed and later
 * listeners still get it.
 */
package com.brasatix.splash;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final BatLauncher panel;

    TouchDismissListener(BatLauncher launcher) {
        super();
        panel = launcher;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        panel.dismiss();
        return false;
    }
}
