package com.altevel.app.service;

import android.os.Binder;

public class CommuniateAlarmService$MyBinder extends Binder {
	final CommuniateAlarmService service;

	public CommuniateAlarmService$MyBinder(CommuniateAlarmService owner) {
		service = owner;
	}

	public CommuniateAlarmService getService() {
		return service;
	}
}
