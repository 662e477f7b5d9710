/*
 * Runs a foreground Android service that drives a push client through a small state machine held
 * in the shared field state. onStartCommand loads device parameters from the start intent or from
 * SharedPreferences, and ConnectReceiver calls startMainService or stopService as the network
 * comes and goes. startMainService starts a PushRunnable thread that reads state on each pass and
 * launches registration, UDP heartbeat or data-fetch work. The action objects are built with this
 * service as their ActionListener, and ActionSucc and ActionFail advance state or count errors.
 * Fetched data is handed straight to pushReceiver for display, and once ten failures have been
 * tolerated stopService sets the exit state.
 */
package com.altevel.app.service;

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
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.altevel.app.Constants;
import com.altevel.app.service.action.ActionListener;
import com.altevel.app.service.action.GetDataAction;
import com.altevel.app.service.action.RegistrationAction;
import com.altevel.app.udp.UdpApi;
import com.altevel.app.udp.UdpApiTask;
import com.altevel.app.udp.UdpDeviceMsg;
import com.altevel.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommuniateService extends Service implements ActionListener {

	public static final String SERVICE_NAME = "com.altevel.app.service.CommuniateService";

	static final String LOGTAG = LogUtil.makeLogTag(CommuniateService.class);

	private static final String WAKELOCK_KEY = "MOPUSH_LIB";

	private BroadcastReceiver connectReceiver;
	private BroadcastReceiver pushReceiver;
	private BroadcastReceiver testReceiver;
	private Thread udpThread;

	private UdpApiTask mUdpApiTask;

	private TelephonyManager teleManager;
	private UdpApi udpApi;

	SharedPreferences sharedPrefs;
	GetDataAction getDataAction;

	RegistrationAction regAction;

	/**
	 * isStart keeps startMainService from starting a second worker thread; isStop is polled by the
	 * PushRunnable loop and ends it when true.
	 */
	private boolean isStart;
	boolean isStop;
	static final int MO_PUSH_STATE_INIT = 1;
	static final int MO_PUSH_STATE_REGISTRATION = 2;
	static final int MO_PUSH_STATE_HEARTBEAT = 3;
	static final int MO_PUSH_STATE_GET_DATA = 4;

	static final int MO_PUSH_STATE_EXIT = 5;

	/**
	 * Starts at 0, which matches no state constant, so the worker switch does nothing until
	 * startMainService sets MO_PUSH_STATE_REGISTRATION.
	 */
	int state = 0;

	/**
	 * Counts failures from every action type and is only ever incremented, so the limit in
	 * validateErrorMore applies over the life of this service object.
	 */
	private int error_num = 0;

	UdpDeviceMsg device;

	/**
	 * Pause in milliseconds between worker loop passes; onStartCommand replaces it with the device
	 * followTime, which is at least 3000.
	 */
	int mainThreadFollowTime = 3000;

	private final MyBinder myBinder = new MyBinder();

	private String appPackageName;

	NotificationManager notifierManager;

	/**
	 * Cancels any running registration, data-fetch and UDP tasks; onDestroy calls it only after
	 * setting the exit flags, so the worker loop ends instead of launching new actions.
	 */
	private void destroyService() {
		if (udpThread != null) {
			udpApi.udpControl = false;
		}
		if (getDataAction != null) {
			getDataAction.cancel();
			getDataAction = null;
		}
		if (regAction != null) {
			regAction.cancel();
			regAction = null;
		}
		if (mUdpApiTask != null) {
			mUdpApiTask.cancel();
		}
	}

	private void initConnectBroadCastReceiver() {
		connectReceiver = new ConnectReceiver(this);
	}

	/**
	 * Rebuilds device from the keys that onStartCommand saves, so the worker can recover after a
	 * restart with a null intent; missing keys give empty strings, followTime 3000, udpfreq 5000
	 * and rId 0.
	 */
	final void initDevice() {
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
	}

	private void initPushBroadCastReceiver() {
		pushReceiver = new NotificationReceiver(this);
	}

	private void initTestBroadCastReceiver() {
		testReceiver = new TestReceiver(this);
	}

	private void mainThreadStart() {

		Thread thread = new Thread(new PushRunnable(this));
		thread.start();

	}

	private void printErrorLog(String error) throws IOException {
		Log.d(LOGTAG, "printErrorLog   "
				+ Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED));
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.e("", "sdCardDir:" + Environment.getExternalStorageDirectory());
			String path = "/sdcard/MoPush/error.txt";
			File file = new File(path);

			if (file.isFile()) {
				file.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(error.getBytes());
			out.close();

		}
	}

	/**
	 * Called on every heartbeat pass. With no task it creates one and sends the device message;
	 * with an existing task it replaces it only while Constants.udpControl is false, and otherwise
	 * leaves the running task alone.
	 */
	final void runUdpApiTask() {
		if (mUdpApiTask != null) {
			if (!Constants.udpControl) {

				mUdpApiTask = null;
				mUdpApiTask = new UdpApiTask(this);
				mUdpApiTask.sendUdpSocket(device);
			}
		} else {
			mUdpApiTask = new UdpApiTask(this);
			mUdpApiTask.sendUdpSocket(device);
		}

	}

	/**
	 * An interruption is logged and swallowed, so the worker loop carries on with its next pass.
	 */
	final void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the exit state so the worker returns at its next switch, and clears isStart so a later
	 * connectivity change can start a new worker through startMainService; clearing
	 * Constants.udpControl lets runUdpApiTask replace the UDP task next time.
	 */
	final void stopService() {
		Log.d(LOGTAG, "error stop CommuniateService.......................");
		state = MO_PUSH_STATE_EXIT;
		isStop = true;
		isStart = false;
		Constants.udpControl = false;
	}

	/**
	 * Returns true and increments error_num while fewer than ten failures are counted; counts 0
	 * through 9 return true, so the eleventh failure sees 10, returns false and makes the caller
	 * stop the service.
	 */
	private boolean validateErrorMore() {
		boolean isSucc = false;

		if (error_num < 10) {
			error_num += 1;
			Log.d(LOGTAG, error_num + "");
			isSucc = true;
		}

		return isSucc;

	}

	/**
	 * Counts the failure but leaves state unchanged, so the worker repeats the same step on a
	 * later pass.
	 */
	@Override
	public void ActionFail() {

		Log.e(LOGTAG, "other error!");
		// 错误退出
		if (!validateErrorMore()) {
			stopService();
		}
		if (state != MO_PUSH_STATE_REGISTRATION) {

		}
	}

	/**
	 * Advances the state machine from a success callback: an accepted registration reply moves to
	 * heartbeat, a data reply is shown and goes back to heartbeat, and any success while in
	 * heartbeat moves on to fetching data.
	 */
	@Override
	public void ActionSucc(Object obj) {
		if (state == MO_PUSH_STATE_REGISTRATION) {

			try {
				JSONObject j = new JSONObject(obj.toString());
				j = j.getJSONObject("mopush_response");
				int rs = j.getInt("result");
				// Result 0 or 2 counts as registered, so {"mopush_response":{"result":2}} moves to
				// heartbeat, while result 1 counts an error and keeps the registration state for a
				// retry.
				if (rs == 0 || rs == 2) {
					state = MO_PUSH_STATE_HEARTBEAT;
				}  else {
					Log.e(LOGTAG, "client register failed");
					// 错误退出
					if (!validateErrorMore()) {
						stopService();
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 错误退出
				if (!validateErrorMore()) {
					stopService();
				}
			}
		} else if (state == MO_PUSH_STATE_GET_DATA) {
			try {
				JSONObject j = new JSONObject(obj.toString());
				j = j.getJSONObject("mopush_response");
				int rs = j.getInt("result");
				if (rs == 0) {
					Intent intent = new Intent("com.altevel.app.show.notification");
					String msg = j.getString("news");
					intent.putExtra("notification_msg", msg);
					intent.putExtra("MO_DATA_APP", appPackageName);
					Log.i(LOGTAG, "broadcost push data");
					// Reads the field once into a local, so the null check and the call use the
					// same reference even if onDestroy clears pushReceiver in between.
					BroadcastReceiver receiver = pushReceiver;
					if (receiver != null) {
						// The receiver is called directly rather than broadcast, so it runs on
						// this thread; the MO_DATA_APP extra is what NotificationReceiver compares
						// against the package name.
						receiver.onReceive(CommuniateService.this, intent);
					}
				} else {
					Log.e(LOGTAG, "get push data failed");
					// 错误退出
					if (!validateErrorMore()) {
						stopService();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 错误退出
				if (!validateErrorMore()) {
					stopService();
				}
			}
			// Reached after every data reply, including failed or unparsable ones, so the cycle
			// always returns to heartbeat.
			state = MO_PUSH_STATE_HEARTBEAT;
		} else if (state == MO_PUSH_STATE_HEARTBEAT) {
			state = MO_PUSH_STATE_GET_DATA;
		} 

	}

	public NotificationManager getNotifierManager() {
		return notifierManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(LOGTAG, "onBind.............");
		return myBinder;
	}

	@Override
	public void onCreate() {
		Log.d(LOGTAG, "onCreate3.................");
		teleManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		sharedPrefs = getSharedPreferences("com.altevel.app.mopush", MODE_PRIVATE);

		// 注册网络断开连接的广播
		initConnectBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectReceiver, filter);

		// 创建显示消息通知的接收器
		initPushBroadCastReceiver();

		initTestBroadCastReceiver();
		// The same filter now holds both actions, so testReceiver also gets connectivity
		// broadcasts, which it ignores.
		filter.addAction("mopush.wake.MOCUBE_RECOMMEND");
		registerReceiver(testReceiver, filter);

		setNotifierManager((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

		Log.i(LOGTAG, "startForeground.................");
		Notification notification = new Notification(0, "",
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(this, "your tag",
				"Service Is Running In Background!",
				PendingIntent.getActivity(this, 0, new Intent(), 0));

		// startForeground runs the service in the foreground with this notification shown.
		startForeground(9527, notification);

		super.onCreate();

	}

	/**
	 * Sets the exit flags before cancelling the actions so the worker loop stops. Only
	 * connectReceiver and testReceiver are unregistered, because pushReceiver was never
	 * registered.
	 */
	@Override
	public void onDestroy() {
		Log.d(LOGTAG, "CommuniateService onDestroy................");
		state = MO_PUSH_STATE_EXIT;
		isStop = true;
		isStart = false;

		destroyService();
		Log.d(LOGTAG, "Destroy udp action................");

		// 注销网络断开连接的广播
		unregisterReceiver(connectReceiver);
		connectReceiver = null;
		Log.d(LOGTAG, "Destroy connectreceiver................");
		// 释放显示消息通知的接收器
		pushReceiver = null;
		Log.d(LOGTAG, "Destroy pushReceiver................");
		unregisterReceiver(testReceiver);
		testReceiver = null;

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

	/**
	 * Accepts only intents whose MO_DATA_APP equals this app's package; others get
	 * START_NOT_STICKY. A supplied device message gets the telephony device ID and a floored
	 * followTime, and is then saved to SharedPreferences; without one the saved values are loaded.
	 * A null intent only logs.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.d(LOGTAG, "onStartCommand.............");
		if (intent != null) {
			appPackageName = intent.getStringExtra("MO_DATA_APP");
			if (getApplication().getPackageName().equals(appPackageName)) {
				device = (UdpDeviceMsg) intent.getSerializableExtra("MO_DATA");

				if (device != null) {
					device.deviceId = teleManager.getDeviceId();

					// Floors followTime at 3000 ms: 1000 becomes 3000, while 5000 is kept.
					if (device.followTime <= 3000) {
						device.followTime = 3000;
					}

					mainThreadFollowTime = device.followTime;

					SharedPreferences.Editor editor = sharedPrefs.edit();

					editor.putString("device.deviceId", device.deviceId);
					editor.putString("device.platform", device.platform);
					editor.putString("device.productype", device.productype);
					editor.putString("device.pushkey", device.pushkey);
					editor.putString("device.userid", device.userid);
					editor.putInt("device.followTime", device.followTime);
					editor.putInt("device.udpfreq", device.udpfreq);
					editor.putInt("device.rId", device.rId);
					editor.putString("device.notifyTitle", device.notifyTitle);

					// commit writes synchronously, so a later initDevice on the worker thread sees
					// these values.
					editor.commit();

				} else {

					Log.d(LOGTAG, "onstartcommand initdevice.......");
					initDevice();
				}
				super.onStart(intent, startId);
			} else {
				return START_NOT_STICKY;
			}
		} else {
			Log.d(LOGTAG, "CommuniateService restart but intent is null ");
		}
		return START_REDELIVER_INTENT;
	}

	/**
	 * Stops the worker loop on unbind and clears isStart so a later network change can start it
	 * again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		isStop = true;
		isStart = false;
		return super.onUnbind(intent);

	}

	public void setNotifierManager(NotificationManager notifierManager) {
		this.notifierManager = notifierManager;
	}

	/**
	 * Called by ConnectReceiver when a network is up; repeated calls while a worker runs do
	 * nothing because isStart is already true.
	 */
	public void startMainService() {
		Log.i(LOGTAG, "start main service.............status is " + isStart);
		if (!isStart) {

			mainThreadStart();
			isStart = true;
			isStop = false;
			state = MO_PUSH_STATE_REGISTRATION;

		}
	}

	/**
	 * Lets bound clients in the same process reach this service instance directly.
	 */
	public class MyBinder extends Binder { 

		public CommuniateService getService() { 
			return CommuniateService.this; 
		} 
		
	}

}
