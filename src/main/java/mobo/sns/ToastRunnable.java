/*
 * Runs on the UI thread for showMessage: it dismisses the activity's progress dialog if one has
 * been created, then shows the message as a toast with the given duration.
 */
package mobo.sns;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final SelectSharerActivity activity;
	final CharSequence message;
	final int duration;

	ToastRunnable(SelectSharerActivity activity, CharSequence message, int duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, message, duration).show();
	}
}
