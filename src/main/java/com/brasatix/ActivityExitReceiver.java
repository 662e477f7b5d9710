package com.brasatix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldatec.ui.Dialogs;

/**
 * Registered by every screen (BaseActivity, BaseMapActivity): "EXIT_APPLICATION" closes it, and
 * "RESTART" (sent when the server rejects the session token, 410012) asks for a restart, whose OK
 * broadcasts EXIT_APPLICATION and opens the splash screen.
 */
class ActivityExitReceiver extends BroadcastReceiver {
	final Activity activity;

	ActivityExitReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("EXIT_APPLICATION".equals(intent.getAction())) {
			activity.finish();
		} else if ("RESTART".equals(intent.getAction())) {
			Dialogs.showRestartDialog(activity);
		}
	}
}
