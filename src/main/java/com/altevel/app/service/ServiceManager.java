/*
 * Gives the host app a single shared entry point for starting and stopping the push service.
 * startService packs the app's settings into a UdpDeviceMsg and sends it, with the calling package
 * name, as the MO_DATA and MO_DATA_APP extras, the keys CommuniateService.onStartCommand reads.
 * stopService stops the same target class.
 */
package com.altevel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.altevel.app.udp.UdpDeviceMsg;

public class ServiceManager {

	private static ServiceManager serviceManager = null;

	public static final String TAG = "ServiceManager";

	private BroadcastReceiver mReceiver;

	/**
	 * Creates the instance on first call and returns that same one afterwards.
	 */
	public static ServiceManager getInstance() {
		if (serviceManager == null) {
			serviceManager = new ServiceManager();
		}
		return serviceManager;
	}

	public void startService(Context context, String productype, String userid,
			String pushkey,
			int udpfreq, String platform, int rId, String notify_title, int soundtype, int ctimes, int allow) {
		Log.e(TAG, "startService");
		Intent intent = new Intent(context, CommuniateAlarmService.class);
		UdpDeviceMsg device = new UdpDeviceMsg(productype, userid, pushkey,
				null, udpfreq, 0, platform, rId, notify_title, soundtype, ctimes, allow);

		Bundle bundle = new Bundle();
		Log.e(TAG, "sendBroadcast device.productype:" + device.productype);
		Log.e(TAG, "sendBroadcast device.userid:" + device.userid);
		Log.e(TAG, "sendBroadcast device.pushkey:" + device.pushkey);
		Log.e(TAG, "sendBroadcast device.platform:" + device.platform);
		Log.e(TAG, "sendBroadcast context.getPackageName():" + context.getPackageName());
		bundle.putSerializable("MO_DATA", device);
		// CommuniateService.onStartCommand accepts a start only when this name equals its own
		// package.
		bundle.putString("MO_DATA_APP", context.getPackageName());
		intent.putExtras(bundle);
		context.startService(intent);
	}

	public void stopService(Context context) {
		// A null context only logs and returns.
		if (context == null) {
			Log.d(TAG, "ServiceManager context is null");
			return;
		}

		Intent intent = new Intent(context, CommuniateAlarmService.class);

		context.stopService(intent);
	}
}
