/* Stand-in for the Baidu Map SDK's BMapManager (outside SDK, not served by any registry):
 * holds the key and the general listener, and owns the location manager, which runs
 * between start() and stop(). */
package com.baidu.mapapi;

import android.content.Context;
import android.text.TextUtils;

public class BMapManager {
	/** Error code passed to onGetPermissionState when the key is missing. */
	public static final int ERROR_PERMISSION_DENIED = 300;

	private final Context context;
	private String key;
	private MKGeneralListener listener;
	private MKLocationManager locationManager;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** An empty key is refused, as the SDK refuses an unauthorised one. */
	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		if (TextUtils.isEmpty(key)) {
			if (listener != null) {
				listener.onGetPermissionState(ERROR_PERMISSION_DENIED);
			}
			return false;
		}
		return true;
	}

	public boolean start() {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		started = true;
		getLocationManager().start();
		return true;
	}

	public boolean stop() {
		started = false;
		if (locationManager != null) {
			locationManager.stop();
		}
		return true;
	}

	public void destroy() {
		stop();
		locationManager = null;
		listener = null;
		key = null;
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(context);
		}
		return locationManager;
	}

	boolean isStarted() {
		return started;
	}

	Context getContext() {
		return context;
	}
}
