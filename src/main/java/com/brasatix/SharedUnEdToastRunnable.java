/*
 * Runnable that closes the activity's progress dialog when it exists and then shows a toast with
 * the given text and duration, so one posted task both ends the wait and reports the outcome.
 */
package com.brasatix;

import android.content.Context;
import android.widget.Toast;

class SharedUnEdToastRunnable implements Runnable {
    final SharedUnEdActivity activity;
    final Context context;
    final CharSequence message;
    final int duration;

    SharedUnEdToastRunnable(SharedUnEdActivity activity, Context context,
            CharSequence message, int duration) {
        this.activity = activity;
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The dialog may not have been created yet, so it is only dismissed when present; the
        // toast shows either way.
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        Toast.makeText(context, message, duration).show();
    }
}
