/*
 * Receiver that reveals both tutorial overlay layouts of the activity it was built with whenever
 * its broadcast arrives; it only makes them visible and never hides them again.
 */
package com.brasatix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Shows the tutorial overlay of the order or prize tabs ("shown_tutorial_order", "shown_tutorial_prize"). */
class TutorialReceiver extends BroadcastReceiver {

    final Activity activity;

    TutorialReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both layouts are looked up on the stored activity rather than through the receiver's
        // context argument.
        activity.findViewById(R.id.tutorial_layout1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tutorial_layout2).setVisibility(View.VISIBLE);
    }
}
