/*
 * Calls cancel(true) on the given task each time the dialog it is attached to is dismissed, by any
 * means.
 */
package com.brasatix.v1_4.api;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnDismissListener {
	final LoadingTask task;

	DismissCancelListener(LoadingTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		task.cancel(true);
	}
}
