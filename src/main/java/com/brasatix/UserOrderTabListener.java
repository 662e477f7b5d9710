/*
 * Maps the four order radio buttons to the tab tags tab_unused, tab_unpaid, tab_uncomment and
 * tab_other, switches the tab host and moves the button highlight; any other id is ignored without
 * changing tab or selection.
 */
package com.brasatix;

import android.widget.RadioGroup;

/**
 * Switches the order tab for the checked radio button and moves the highlight to it.
 */
class UserOrderTabListener implements RadioGroup.OnCheckedChangeListener {

    final UserOrderHomePageActivity activity;

    UserOrderTabListener(UserOrderHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String tag;
        if (checkedId == R.id.radio_button0) {
            tag = "tab_unused";
        } else if (checkedId == R.id.radio_button1) {
            tag = "tab_unpaid";
        } else if (checkedId == R.id.radio_button2) {
            tag = "tab_uncomment";
        } else if (checkedId == R.id.radio_button3) {
            tag = "tab_other";
        } else {
            return;
        }
        activity.tabHost.setCurrentTabByTag(tag);
        // highlightTab gets the new id and the previous one, so selectedButtonId must still hold
        // the old id here and is only updated on the next line.
        activity.highlightTab(checkedId, activity.selectedButtonId);
        activity.selectedButtonId = checkedId;
    }
}
