/*
 * Turns a notification broadcast into status bar notifications, but only when the action matches
 * and MO_DATA_APP names this app's package. It parses the notification_msg extra as JSON and posts
 * one notification per entry of its "new" array. Each uses the service's device icon, title and
 * sound setting.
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

class PushReceiver extends BroadcastReceiver {
	final CommuniateAlarmService service;

	PushReceiver(CommuniateAlarmService owner) {
		service = owner;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		if (i != null) {
			String action = i.getAction();
			Log.d(CommuniateAlarmService.LOGTAG, (new StringBuilder())
					.append("start   notificationReceiver.........")
					.append(action).toString());
			if ("com.altevel.app.show.notification".equals(action)) {
				Log.d(CommuniateAlarmService.LOGTAG, "onReceive data");
				String pack = i.getStringExtra("MO_DATA_APP");
				// A broadcast carrying another package name, or none, is dropped here.
				if (context.getPackageName().equals(pack)) {
					Notification notification = new Notification(
							service.device.rId, "", System.currentTimeMillis());
					if (service.device.soundtype != 1) {
						notification.defaults = Notification.DEFAULT_SOUND;
					}
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					// Tapping the notification opens the app at its launcher screen.
					Intent notificationIntent = context.getPackageManager()
							.getLaunchIntentForPackage(context.getPackageName());
					PendingIntent contentIntent = PendingIntent.getActivity(
							service, 0, notificationIntent, 0);
					String news = i.getStringExtra("notification_msg");

					JSONArray json;
					try {
						JSONObject jo = new JSONObject(news);

						json = jo.getJSONArray("new");

						// One Notification object is reused: each pass changes its text and posts
						// it under id k, so the messages take ids 0, 1, 2 in array order.
						for (int k = 0; k < json.length(); k++) {
							JSONObject msg = json.getJSONObject(k);
							notification.tickerText = msg.getString("msg");
							notification.setLatestEventInfo(service,
									service.device.notifyTitle,
									msg.getString("msg"), contentIntent);
							service.notifierManager.notify(k, notification);
						}
					} catch (JSONException e) {
						// A missing "new" array, or an entry without "msg", stops the loop;
						// notifications posted before it stay.
						e.printStackTrace();
					}

					return;
				}
			}
		}
	}

}
