/*
 * Closes the dialog whose button was clicked, whichever button it was.
 */
package com.taldatec.ui;

import android.content.DialogInterface;

/**
 * 对话框点击事件监听.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
