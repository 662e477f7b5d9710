/*
 * Turns fetched push data into status-bar notifications. CommuniateService.ActionSucc calls
 * onReceive directly with the show-notification action and the data JSON. Each entry of the JSON
 * array becomes one notification posted through the service's NotificationManager.
 */
package com.altevel.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 处理消息通知的广播接收器
class NotificationReceiver extends BroadcastReceiver {

	final CommuniateService service;

	NotificationReceiver(CommuniateService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		Log.d(CommuniateService.LOGTAG, "start   notificationReceiver.........."+action);
		if ("com.altevel.app.show.notification".equals(action)) {
			Log.d(CommuniateService.LOGTAG, "onReceive data");
			String packageName = intent.getStringExtra("MO_DATA_APP");
			// Only intents carrying this app's package name are shown.
			if(context.getPackageName().equals(packageName)){
				// One Notification object, with the device rId as its icon, is reused for every
				// message; only its text changes.
				Notification n = new Notification(service.device.rId, "", System.currentTimeMillis());
				n.defaults = Notification.DEFAULT_SOUND;
				n.flags = Notification.FLAG_AUTO_CANCEL;
				
				Intent m = new Intent();
				m.setAction("mopush.wake.MOCUBE_RECOMMEND");
				
				// Tapping a notification sends the mopush.wake.MOCUBE_RECOMMEND broadcast, which
				// TestReceiver logs.
				PendingIntent contentIntent = PendingIntent.getBroadcast(service, 0, m, 0);

				String json = intent.getStringExtra("notification_msg");
				try {
					JSONObject json_res = new JSONObject(json);
					// Expects an object like {"new":[{"msg":"hello"}]}, where each element needs a
					// msg string.
					JSONArray j = json_res.getJSONArray("new");
					for (int i = 0; i < j.length(); i++) {
						JSONObject msg = j.getJSONObject(i);
						n.tickerText = msg.getString("msg");
						n.setLatestEventInfo(service, service.device.notifyTitle,
								msg.getString("msg"), contentIntent);
						// The array index is the notification ID, so a batch of three posts IDs 0,
						// 1 and 2, and a later single message replaces ID 0.
						service.notifierManager.notify(i, n);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		}

	}

}
