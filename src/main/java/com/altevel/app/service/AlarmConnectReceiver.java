/*
 * Watches connectivity broadcasts for the alarm service and ignores other actions. On each change
 * it checks Wi-Fi and mobile data. If either is connected it starts the service's alarm work. If
 * neither is, it shows a no-network toast and stops the service.
 */
package com.altevel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

class AlarmConnectReceiver extends BroadcastReceiver {
	final CommuniateAlarmService service;

	AlarmConnectReceiver(CommuniateAlarmService owner) {
		service = owner;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		String myaction = i.getAction();

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(myaction)) {
			Log.d(CommuniateAlarmService.LOGTAG,"connect are changing.........");
			boolean link = true;

			ConnectivityManager con = (ConnectivityManager) service
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A network type the device lacks has no info and counts as not connected.
			android.net.NetworkInfo wifiInfo = con
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			android.net.NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
			Log.d(CommuniateAlarmService.LOGTAG, (new StringBuilder())
					.append("wifi state ").append(wifiState).toString());
			// Wi-Fi counts only in the CONNECTED state; a state such as CONNECTING, or no info at
			// all (null), leaves link false.
			link = android.net.NetworkInfo.State.CONNECTED == wifiState;

			android.net.NetworkInfo mobileInfo = con
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			android.net.NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
			Log.d(CommuniateAlarmService.LOGTAG, (new StringBuilder())
					.append("2G/3G state ").append(mobileState).toString());
			// Either network is enough: Wi-Fi connected with mobile off still gives true.
			link = link
					|| android.net.NetworkInfo.State.CONNECTED == mobileState;

			if (link) {
				Log.d(CommuniateAlarmService.LOGTAG,
						"Communicate connection ok..........");
				service.startAlarmService();
			} else {
				// The toast says the network connection is down; it is shown before the service
				// stops.
				Toast.makeText(service, "您的网络连接不通", Toast.LENGTH_LONG).show();
				service.stopService();
			}
		}
	}

}
