package com.taldatec.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 不予拦截的按键事件回调函数.
 */
final class UnconsumedKeyListener implements DialogInterface.OnKeyListener {
	/**
	 * Returning false leaves keys such as Back to the dialog's default handling.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Do not consume the event
		return false;
	}
}
