/*
 * Shows one toast from the context, text and duration captured at construction each time it runs;
 * it reads nothing from the held settings activity.
 */
package com.brasatix;

import android.content.Context;
import android.widget.Toast;

class ShowToastRunnable implements Runnable {

    private final SettingShareActivity activity;
    private final Context context;
    private final CharSequence text;
    private final int duration;

    ShowToastRunnable(SettingShareActivity activity, Context context,
            CharSequence text, int duration) {
        this.activity = activity;
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, this.text, this.duration).show();
    }
}
