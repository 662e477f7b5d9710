/*
 * Logs arrivals of the mopush.wake.MOCUBE_RECOMMEND broadcast that notification taps send; any
 * other action, such as the connectivity broadcasts sharing its filter, is ignored.
 */
package com.altevel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TestReceiver extends BroadcastReceiver {
	final CommuniateService service;
	TestReceiver(CommuniateService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		 if ("mopush.wake.MOCUBE_RECOMMEND".equals(action)) {
			 Log.d(CommuniateService.LOGTAG, "receive mopush.wake.MOCUBE_RECOMMEND");
		 }
	}

}
