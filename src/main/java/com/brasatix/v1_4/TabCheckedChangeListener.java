/*
 * Turns radio button changes into tab switches: it animates the marker when the selection moves,
 * selects the tab whose tag matches the checked button, and remembers the id for the next change.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.widget.RadioGroup;

import com.brasatix.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final BrasatixTabActivity activity;

    TabCheckedChangeListener( BrasatixTabActivity activity ) {
	    this.activity = activity;
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
        if (checkedId != activity.checkedId) {
            View fromBuoy = activity.buoyForRadio( activity.checkedId );
            View toBuoy = activity.buoyForRadio( checkedId );
            activity.animateBuoy( fromBuoy, toBuoy );
        }
        switch (checkedId) {
            case R.id.radio_button0:
                activity.tabHost.setCurrentTabByTag("tab_nearby");
                break;
            case R.id.radio_button1:
                // Opening the discover tab hides the new-item marker that a hot keyword update
                // broadcast makes visible.
                activity.findViewById(R.id.tab_new).setVisibility(View.GONE);
                activity.tabHost.setCurrentTabByTag("tab_discover");
                break;
            case R.id.radio_button2:
                // The mine tab tag carries a sequence number, so with mineTabSeq 2 the tag is
                // tab_mine2.
                activity.tabHost.setCurrentTabByTag("tab_mine" + activity.mineTabSeq);
                break;
            case R.id.radio_button3:
                activity.tabHost.setCurrentTabByTag("tab_more");
                break;
        }

        activity.checkedId = checkedId;
    }

}
