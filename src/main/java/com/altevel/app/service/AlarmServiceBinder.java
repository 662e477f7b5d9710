/*
 * Binder handed to bound clients so they can reach the owning CommuniateAlarmService directly
 * through getService.
 */
package com.altevel.app.service;

import android.os.Binder;

public class AlarmServiceBinder extends Binder {
	final CommuniateAlarmService service;

	public AlarmServiceBinder(CommuniateAlarmService owner) {
		service = owner;
	}

	public CommuniateAlarmService getService() {
		return service;
	}
}
