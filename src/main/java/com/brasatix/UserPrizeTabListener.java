/*
 * Maps the four prize radio buttons to the tab tags tab_un_use, tab_used, tab_handsel and
 * tab_expired on the tab host; any other checked id leaves the current tab unchanged and records
 * nothing about the selection.
 */
package com.brasatix;

import android.widget.RadioGroup;

/** Switches the prize tab for the checked radio button. */
class UserPrizeTabListener implements RadioGroup.OnCheckedChangeListener {

    final UserPrizeHomePageActivity activity;

    UserPrizeTabListener(UserPrizeHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button0) {
            activity.tabHost.setCurrentTabByTag("tab_un_use");
        } else if (checkedId == R.id.radio_button1) {
            activity.tabHost.setCurrentTabByTag("tab_used");
        } else if (checkedId == R.id.radio_button2) {
            activity.tabHost.setCurrentTabByTag("tab_handsel");
        } else if (checkedId == R.id.radio_button3) {
            activity.tabHost.setCurrentTabByTag("tab_expired");
        }
    }
}
