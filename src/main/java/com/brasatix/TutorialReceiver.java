package com.brasatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Shows the order tutorial overlay on "shown_tutorial_order". */
class TutorialReceiver extends BroadcastReceiver {

    final UserOrderHomePageActivity activity;

    TutorialReceiver(UserOrderHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.findViewById(R.id.tutorial_layout1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tutorial_layout2).setVisibility(View.VISIBLE);
    }
}
