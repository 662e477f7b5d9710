/*
 * Listens for connectivity changes and switches the push worker on or off. When neither Wi-Fi nor
 * mobile data reports CONNECTED it shows a toast and calls stopService; otherwise it calls
 * startMainService.
 */
package com.altevel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

// 处理网络连接监听的广播接收器
class ConnectReceiver extends BroadcastReceiver {

	/**
	 * The owning service, whose flags and state this receiver changes.
	 */
	final CommuniateService service;

	ConnectReceiver(CommuniateService communiateService) {
		service = communiateService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 网络连接发生改变时，call该方法
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

			Log.d(CommuniateService.LOGTAG, "connect are changing.........");
			// 连接状态检测...
			ConnectivityManager connectMgr = (ConnectivityManager) service
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A missing network type yields a null state, which counts as disconnected.
			NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
			Log.d(CommuniateService.LOGTAG, "wifi state " + wifi);

			boolean isConnected = NetworkInfo.State.CONNECTED == wifi;

			NetworkInfo mobileInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State twoThird = mobileInfo == null ? null : mobileInfo.getState();
			Log.d(CommuniateService.LOGTAG, "2G/3G state " + twoThird);

			// Either network alone is enough, so Wi-Fi DISCONNECTED with mobile CONNECTED still
			// starts the worker.
			isConnected = NetworkInfo.State.CONNECTED == twoThird
					|| isConnected;
			if (!isConnected) {
				Toast.makeText(service, "您的网络连接不通",
						Toast.LENGTH_LONG).show();
				service.stopService();

			} else {

				// Repeated connected broadcasts are ignored by startMainService once isStart is
				// true.
				service.startMainService();

			}
		}
	}

}
