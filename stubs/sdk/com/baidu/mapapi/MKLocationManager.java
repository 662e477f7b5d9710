/* Stand-in for the Baidu Map SDK's MKLocationManager (outside SDK, not served by any registry):
 * hands on fixes from the platform android.location.LocationManager (network and GPS providers)
 * to the registered com.baidu.mapapi.LocationListeners while the BMapManager is started. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private static final String[] PROVIDERS = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };

	private final Context context;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private long minTimeMs = 15 * 1000L;
	private boolean running;

	private final android.location.LocationListener platformListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	MKLocationManager(Context context) {
		this.context = context;
	}

	/** Notification interval bounds in seconds; the minimum becomes the platform's minTime. */
	public boolean setNotifyInternal(int maxSec, int minSec) {
		if (minSec <= 0 || maxSec < minSec) {
			return false;
		}
		minTimeMs = minSec * 1000L;
		if (running) {
			stop();
			start();
		}
		return true;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	void start() {
		if (running) {
			return;
		}
		running = true;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		Location last = null;
		List<String> all = lm.getAllProviders();
		for (String provider : PROVIDERS) {
			if (!all.contains(provider)) {
				continue;
			}
			try {
				lm.requestLocationUpdates(provider, minTimeMs, 0, platformListener, Looper.getMainLooper());
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (SecurityException e) {
				// no location permission: this provider gives no fixes
			}
		}
		if (last != null) {
			final Location first = last;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (running) {
						deliver(first);
					}
				}
			});
		}
	}

	void stop() {
		if (!running) {
			return;
		}
		running = false;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null) {
			lm.removeUpdates(platformListener);
		}
	}

	private void deliver(Location location) {
		for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
			l.onLocationChanged(location);
		}
	}
}
