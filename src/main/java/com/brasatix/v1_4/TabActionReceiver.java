/*
 * Reacts to broadcasts for the tab screen by action string: login success and exit rebuild the
 * tabs, a hot keyword update shows the new-item marker, and an update notice triggers the upgrade
 * offer. Unknown actions and a null intent are ignored.
 */
package com.brasatix.v1_4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brasatix.R;

class TabActionReceiver extends BroadcastReceiver {

	final BrasatixTabActivity activity;

    TabActionReceiver( BrasatixTabActivity activity ) {
	    this.activity = activity;
    }

    @Override
	public void onReceive( Context context, Intent intent ) {
		if (intent != null) {
			String action = intent.getAction();
			if (action.equals( "LOGIN_OK" ) ) {
                // The current tab index is saved before the tabs are switched to 0 and rebuilt, so
                // the user lands back on the same tab afterwards.
                activity.lastTabIndex = activity.tabHost.getCurrentTab();
				activity.refreshMineTab();
				activity.tabHost.setCurrentTab( 0 );
				activity.addAllTabs();
				activity.tabHost.setCurrentTab(activity.lastTabIndex);
            } else if ( action.equals( "exit_current" ) ) {
                activity.refreshMineTab();
                activity.tabHost.setCurrentTab(0);
                activity.addAllTabs();
                // 切换到“附近”tab
                activity.tabHost.setCurrentTabByTag("tab_nearby");
                activity.tabRadioGroup.check(R.id.radio_button0);
            } else if (action.equals("com.brasatix.hotkeywordupdated")) {
				activity.findViewById(R.id.tab_new).setVisibility(View.VISIBLE);
			} else if (action.equals("com.brasatix.updatefound")) {
				// The start-up check found a newer client: the upgrade screen offers it.
				activity.offerUpgrade();
			}
		}
	}
}
