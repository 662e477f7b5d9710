/*
 * Shows pushOpenLayout when notifications are switched on and removes it with GONE, taking no
 * layout space, when off, then saves the state as the notification setting.
 */
package com.brasatix;

import android.view.View;
import android.widget.CompoundButton;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingPushActivity activity;

    PushToggleListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.pushOpenLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.pushOpenLayout.setVisibility(View.GONE);
        }

        BrasatixApplication.getSettings().setNotificationEnabled(isChecked);
    }
}
