/*
 * Forwards every dialog key event, whatever the key or action, to onBack, and returns false so the
 * dialog still handles the event itself.
 */
package com.c.auth;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final BackPressable handler;

	BackKeyListener(BackPressable backPressable) {
		this.handler = backPressable;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		this.handler.onBack();
		return false;
	}
}
