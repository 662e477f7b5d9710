/*
 * Saves the switch state straight into the notification-with-sound setting on every change; the
 * push settings screen itself is left untouched.
 */
package com.brasatix;

import android.widget.CompoundButton;

class PushSoundListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingPushActivity activity;

    PushSoundListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BrasatixApplication.getSettings().setNotificationEnabledWithSound(isChecked);
    }
}
