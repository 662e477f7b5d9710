/*
 * Runs a push client as a foreground Android service, driven by a small state machine in the
 * package-visible field state. Device parameters come from the start intent's MO_DATA extra or,
 * failing that, from the private "com.altevel.app.mopush" preferences. Each call to
 * mainThreadStart acts on the current state: registration and data fetch run asynchronous actions,
 * and heartbeat sends a UDP packet. The results come back through ActionSucc and ActionFail, which
 * move the state between heartbeat and get-data. A shared error counter cancels the repeating wake
 * alarm once failures pass ten.
 */
package com.altevel.app.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;

import com.altevel.app.service.action.ActionListener;
import com.altevel.app.service.action.GetDataAction;
import com.altevel.app.service.action.RegistrationAction;
import com.altevel.app.udp.UdpApi;
import com.altevel.app.udp.UdpDeviceMsg;
import com.altevel.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Communicate class for push with server, at present uses udp mode.
 * */
public class CommuniateAlarmService extends Service implements ActionListener {
	private BroadcastReceiver connectReceiver;
	private BroadcastReceiver pushReceiver;
	final static String LOGTAG = LogUtil.makeLogTag(CommuniateService.class);
	private BroadcastReceiver udpstartReceiver;
	NotificationManager notifierManager;
	private AlarmManager alarm;
	private PendingIntent udpPIntent;
	private UdpApiAwake udpApiAwake;

	// failed attempts counted before the alarm is cancelled
	private int error_num = 0;
	private int mainThreadFollowTime = 3000;

	private Thread udpThread;

	private UdpApi udpApi;

	public static final String SERVICE_NAME = "com.altevel.app.service.CommuniateService";

	private static final String WAKELOCK_KEY = "MOPUSH_LIB";

	static Time mTime = new Time();

	/**
	 * Values for state. The field starts at 0, which matches none of these, so mainThreadStart
	 * does nothing until state is set to one of them.
	 */
	static final int MO_PUSH_STATE_INIT = 1;
	static final int MO_PUSH_STATE_REGISTRATION = 2;
	static final int MO_PUSH_STATE_HEARTBEAT = 3;
	static final int MO_PUSH_STATE_GET_DATA = 4;
	static final int MO_PUSH_STATE_EXIT = 5;

	int state = 0;

	private TelephonyManager teleManager;

	private RegistrationAction regAction;

	private GetDataAction getDataAction;

	private SharedPreferences sharedPrefs;

	UdpDeviceMsg device;

	private String appPackageName;

	private void destroyService() {

		if (null != getDataAction) {
			getDataAction.cancel();
			getDataAction = null;
		}

		if (null != regAction) {
			regAction.cancel();
			regAction = null;
		}

		if (null != udpApiAwake) {
			udpApiAwake.close();
		}
	}

	private void initConnectBroadCastReceiver() {
		connectReceiver = new AlarmConnectReceiver(this);
	}

	/**
	 * Restores the fields that onStartCommand persists, using the same keys. The defaults are
	 * followTime 3000 and udpfreq 5000 ms. device.allow is not persisted, so it keeps whatever
	 * default UdpDeviceMsg gives it.
	 */
	private void initDevice() {
		device = new UdpDeviceMsg();
		device.deviceId = sharedPrefs.getString("device.deviceId", "");
		device.followTime = sharedPrefs.getInt("device.followTime", 3000);
		device.platform = sharedPrefs.getString("device.platform", "");
		device.productype = sharedPrefs.getString("device.productype", "");
		device.pushkey = sharedPrefs.getString("device.pushkey", "");
		device.udpfreq = sharedPrefs.getInt("device.udpfreq", 5000);
		device.userid = sharedPrefs.getString("device.userid", "");
		device.rId = sharedPrefs.getInt("device.rId", 0);
		device.notifyTitle = sharedPrefs.getString("device.notifyTitle", "");
		device.soundtype = sharedPrefs.getInt("device.soundtype", 0);
		device.ctimes = sharedPrefs.getInt("device.ctimes", 0);
	}

	private void initPushBroadCastReceiver() {
		pushReceiver = new PushReceiver(this);
	}

	private void initUdpStartBroadCastReceiver() {
		udpstartReceiver = new WakeReceiver(this);
	}

	final void mainThreadStart() {
		try {
			Log.e(LOGTAG, "service is running...." + state);

			// If the device is missing and the preferences have no deviceId key, device stays null
			// and the switch still runs with it.
			if (device == null) {
				Log.e(LOGTAG, "device msg is null exit");

				if (sharedPrefs.contains("device.deviceId")) {
					initDevice();
				} else {
					Log.e(LOGTAG, "sharedPrefs is null exit");
				}
			}

			switch (state) {
			case MO_PUSH_STATE_INIT:
				break;
			case MO_PUSH_STATE_HEARTBEAT:
				runUdpApiTask();
				break;
			case MO_PUSH_STATE_REGISTRATION:
				// A new registration starts only when none exists or the previous one reports
				// isEnd(), so repeated ticks never run two registrations at once. The get-data
				// branch below follows the same rule.
				if (null == regAction) {
					regAction = new RegistrationAction(getApplication(), this);
					regAction.execute(device);
				}

				else if (regAction.isEnd()) {
					regAction = null;
					regAction = new RegistrationAction(getApplication(), this);
					regAction.execute(device);
				}
				break;
			case MO_PUSH_STATE_GET_DATA:
				if (null == getDataAction) {
					getDataAction = new GetDataAction(getApplication(), this);
					getDataAction.execute(device);
				}

				else if (getDataAction.isEnd()) {
					getDataAction = null;
					getDataAction = new GetDataAction(getApplication(), this);
					getDataAction.execute(device);
				}
				break;

			case MO_PUSH_STATE_EXIT:
				Log.d(LOGTAG, "mo push exit");
				break;
			}

		} catch (Exception e) {
			Log.e(LOGTAG, e.getMessage(), e);
		}
	}

	/**
	 * Creates the UDP sender on first use and reuses it on later heartbeats. onStartCommand
	 * replaces it whenever new device data arrives.
	 */
	private void runUdpApiTask() {
		if (null == udpApiAwake) {
			udpApiAwake = new UdpApiAwake(this, this, device);
			udpApiAwake.sendUdpSocket();
		}

		else {
			udpApiAwake.sendUdpSocket();
		}
	}

	private void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules a repeating "com.altevel.wake.start" broadcast every device.udpfreq milliseconds,
	 * so device must be non-null here. The PendingIntent is kept so that stopService and onDestroy
	 * can cancel the same alarm.
	 */
	final void startAlarmService() {
		Log.d(LOGTAG, "init alarmManager................");
		Intent i = new Intent();
		i.setAction("com.altevel.wake.start");
		udpPIntent = PendingIntent.getBroadcast(this, 0, i, 0);
		alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime(), device.udpfreq,
				udpPIntent);
	}

	/**
	 * Only cancels the repeating alarm. The receivers stay registered and the service keeps
	 * running.
	 */
	final void stopService() {
		Log.d(LOGTAG,
				"error stop CommuniateService.......................");
		if (null != udpPIntent) {
			alarm.cancel(udpPIntent);
			Log.d(LOGTAG, "alarm cancel....................");
		}
	}

	/**
	 * Returns true and counts a failure while fewer than ten have been counted. For example, at
	 * error_num 9 it becomes 10 and returns true, and the next call returns false, which makes the
	 * caller cancel the alarm. Every failure path in this class shares this one count.
	 */
	private boolean validateErrorMore() {
		boolean flag = false;
		if (error_num < 10) {
			error_num++;
			Log.d(LOGTAG, error_num + "");
			flag = true;
		}
		return flag;
	}

	@Override
	public void ActionFail() {
		Log.e(LOGTAG, "other error!");
		if (!validateErrorMore()) {
			stopService();
		}
		if (state != MO_PUSH_STATE_REGISTRATION) {
			return;
		}
	}

	/**
	 * Moves through REGISTRATION, then HEARTBEAT, then GET_DATA, then HEARTBEAT. Registration
	 * advances only when mopush_response.result is 0 or 2. A heartbeat success always switches to
	 * GET_DATA so that the next tick fetches messages.
	 */
	@Override
	public void ActionSucc(Object obj) {

		// register success state
		if (state == MO_PUSH_STATE_REGISTRATION) {
			try {
				JSONObject json = new JSONObject(obj.toString());
				JSONObject next = json.getJSONObject("mopush_response");
				int result = next.getInt("result");
				if (result == 0 || result == 2) {
					state = MO_PUSH_STATE_HEARTBEAT;
				} else {
					Log.e(LOGTAG, "client register failed");

					if (!validateErrorMore()) {
						stopService();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();

				if (!validateErrorMore()) {
					stopService();
				}

			}
		}

		// get msgs success state
		else if (state == MO_PUSH_STATE_GET_DATA) {
			try {
				JSONObject json = new JSONObject(obj.toString());
				JSONObject next = json.getJSONObject("mopush_response");
				int result = next.getInt("result");
				if (result == 0) {
					Intent intent = new Intent("com.altevel.app.show.notification");
					// Only this app's receivers get the news.
					intent.setPackage(getPackageName());
					String news = next.getString("news");
					intent.putExtra("notification_msg", news);
					intent.putExtra("MO_DATA_APP",
							appPackageName);
					Log.i(LOGTAG, "broadcost push data");
					getApplication().sendBroadcast(intent);
				} else {
					Log.e(LOGTAG, "get push data failed");
					if (!validateErrorMore()) {
						stopService();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();

				if (!validateErrorMore()) {
					stopService();
				}
			}
			// Returns to heartbeat whether the fetch succeeded, failed or could not be parsed, so
			// one bad response does not stall the cycle.
			state = MO_PUSH_STATE_HEARTBEAT;
		}

		// heartbeat success state
		else if (state == MO_PUSH_STATE_HEARTBEAT) {
			state = MO_PUSH_STATE_GET_DATA;
		}
	}

	public NotificationManager getNotifierManager() {
		return notifierManager;
	}

	/***
	 * Binder handed to bound clients
	 */
	private final AlarmServiceBinder myBinder = new AlarmServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(LOGTAG, "onBind.............");
		return myBinder;
	}

	@Override
	public void onCreate() {
		Log.d(LOGTAG, "onCreate 7.................");

		teleManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		sharedPrefs = getSharedPreferences("com.altevel.app.mopush",
				Context.MODE_PRIVATE);

		initConnectBroadCastReceiver();

		// The same filter object gains actions step by step. The connectivity receiver is
		// registered with one action, the push receiver with two, and the wake receiver with all
		// three.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectReceiver, intentFilter);

		initPushBroadCastReceiver();
		intentFilter.addAction("com.altevel.app.show.notification");
		registerReceiver(pushReceiver, intentFilter);

		setNotifierManager((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

		initUdpStartBroadCastReceiver();
		intentFilter.addAction("com.altevel.wake.start");
		registerReceiver(udpstartReceiver, intentFilter);

		  Log.i(LOGTAG, "startForeground.................");
          Notification notification = new Notification(0, "", System  
                  .currentTimeMillis());  
          notification.flags = Notification.FLAG_AUTO_CANCEL;  
          notification.setLatestEventInfo(this, "your tag",
                  "Service Is Running In Background!",PendingIntent  
                  .getActivity(this, 0, new Intent(), 0));
          
          startForeground(9527, notification);//设置为前台service
          super.onCreate();

	}

	@Override
	public void onDestroy() {
		Log.d(LOGTAG, "CommuniateService onDestroy................");

		Log.d(LOGTAG, "invoke push allow is false...");

		// Without a device (never started with this package's data) there is nothing to unregister.
		if (null != device) {
			device.allow = 1;

			if (null != regAction) {
				if (regAction.isEnd()) {
					regAction = null;
					regAction = new RegistrationAction(getApplication(), this);
					regAction.execute(device);
				}
			}

			else {
				regAction = new RegistrationAction(getApplication(), this);
				regAction.execute(device);
			}
		}

		state = MO_PUSH_STATE_EXIT;

		destroyService();
		Log.d(LOGTAG, "Destroy udp action................");
		unregisterReceiver(connectReceiver);
		connectReceiver = null;
		Log.d(LOGTAG, "Destroy connectreceiver................");
		unregisterReceiver(pushReceiver);
		pushReceiver = null;
		Log.d(LOGTAG, "Destroy pushReceiver................");
		unregisterReceiver(udpstartReceiver);
		udpstartReceiver = null;
		Log.d(LOGTAG, "Destroy udpstartReceiver....................");

		if (null != udpPIntent) {
			alarm.cancel(udpPIntent);
			Log.d(LOGTAG, "alarm cancel....................");
		}
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d(LOGTAG, "onRebind()...");
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d(LOGTAG, "onStart()...");
	}

	public void setNotifierManager(NotificationManager notifierManager) {
		this.notifierManager = notifierManager;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(LOGTAG, "onStartCommand.............");

		if (null != intent) {

			// A missing or different MO_DATA_APP makes equals return false, so the intent is
			// dropped and START_NOT_STICKY keeps the system from restarting the service for it.
			appPackageName = intent.getStringExtra("MO_DATA_APP");

			if (!getApplication().getPackageName().equals(appPackageName)) {
				return START_NOT_STICKY;
			}

			device = (UdpDeviceMsg) intent.getSerializableExtra("MO_DATA");
			if (device != null) {
				device.deviceId = teleManager.getDeviceId();
				// Sets a floor on the interval: 1000 becomes 3000, while 5000 stays 5000.
				if (device.followTime <= 3000) {
					device.followTime = 3000;
				}

				mainThreadFollowTime = device.followTime;

				// commit writes synchronously, so initDevice can restore these values if the
				// process is restarted without MO_DATA.
				SharedPreferences.Editor pushEditor = sharedPrefs.edit();
				pushEditor.putString("device.deviceId", device.deviceId);
				pushEditor.putString("device.platform", device.platform);
				pushEditor.putString("device.productype", device.productype);
				pushEditor.putString("device.pushkey", device.pushkey);
				pushEditor.putString("device.userid", device.userid);
				pushEditor.putInt("device.followTime", device.followTime);
				pushEditor.putInt("device.udpfreq", device.udpfreq);
				pushEditor.putInt("device.rId", device.rId);
				pushEditor.putString("device.notifyTitle", device.notifyTitle);
				pushEditor.putInt("device.soundtype", device.soundtype);
				pushEditor.putInt("device.ctimes", device.ctimes);
				pushEditor.commit();

			} else {
				Log.d(LOGTAG, "onstartcommand initdevice.......");
				initDevice();
			}

			// Closes the old UDP sender before creating one for the new device data, so two
			// senders never exist at once.
			if (null != udpApiAwake) {
				udpApiAwake.close();
			}
			udpApiAwake = new UdpApiAwake(this, this,
					device);
			super.onStart(intent, startId);
		} else {

			Log.d(LOGTAG, "CommuniateService restart but intent is null ");
		}
		// START_REDELIVER_INTENT asks the system to redeliver the last intent if the process is
		// killed, so the package check and device load run again.
		return Service.START_REDELIVER_INTENT;
	}

}
