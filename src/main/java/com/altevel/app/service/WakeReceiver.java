/*
 * On the wake start broadcast, moves the service from state 0 to registration, keeping any other
 * state. It stamps mTime with the current time and runs mainThreadStart on a new thread, off the
 * thread delivering the broadcast.
 */
package com.altevel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WakeReceiver extends BroadcastReceiver {
	final CommuniateAlarmService service;

	WakeReceiver(CommuniateAlarmService owner) {
		service = owner;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		String action = i.getAction();
		if ("com.altevel.wake.start".equals(action)) {
			if (service.state == 0) {
				service.state = CommuniateAlarmService.MO_PUSH_STATE_REGISTRATION;
			}
			CommuniateAlarmService.mTime.setToNow();
			(new Thread(new Runnable() {

				@Override
				public void run() {
					service.mainThreadStart();
				}

			})).start();
		}
	}

}
