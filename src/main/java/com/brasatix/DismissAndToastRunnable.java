/*
 * Closes the share editor's progressDialog, if one is set, and then shows a toast from the
 * context, text and duration captured at construction; with no progressDialog set, only the toast
 * appears.
 */
package com.brasatix;

import android.content.Context;
import android.widget.Toast;

class DismissAndToastRunnable implements Runnable {

    private final ShareEditActivity activity;
    private final Context context;
    private final CharSequence text;
    private final int duration;

    DismissAndToastRunnable(ShareEditActivity activity, Context context,
            CharSequence text, int duration) {
        this.activity = activity;
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

        Toast.makeText(this.context, this.text, this.duration).show();
    }
}
