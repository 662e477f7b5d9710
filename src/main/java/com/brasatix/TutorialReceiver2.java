package com.brasatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Shows the prize tutorial overlay on "shown_tutorial_prize". */
class TutorialReceiver2 extends BroadcastReceiver {

    final UserPrizeHomePageActivity activity;

    TutorialReceiver2(UserPrizeHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.findViewById(R.id.tutorial_layout1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tutorial_layout2).setVisibility(View.VISIBLE);
    }
}
