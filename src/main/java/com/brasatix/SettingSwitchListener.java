/*
 * Copies the switch state into the settings activity's batPasswordRequired flag and then saves
 * that same flag as the required-password setting, keeping field and stored setting equal.
 */
package com.brasatix;

import android.widget.CompoundButton;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.batPasswordRequired = isChecked;
        BrasatixApplication.getSettings().setRequiredPasswordOpenBat(this.activity.batPasswordRequired);
    }
}
