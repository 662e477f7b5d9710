package com.baidu.mapapi;

import android.location.Location;
import android.util.Log;

import com.brasatix.AppConfig;

import java.util.Observable;

public class BLocationListener extends Observable implements LocationListener {
	//默认3600s内同一位置不更新gps
	private final static long MIN_INTERVAL_TIME = 1000L * 3600;
	//移动500+为有效位移
	private final static int MIN_DISTANCE = 500;
	private static BLocationListener INSTANCE;
	private Location mLastKnownLocation;
	// Where the observers were last notified.
	private Location mLastNotifyLocation;
	// 上次gps更新时间
	private long lastUpdateTime = 0;

	private BLocationListener() {
		super();
	}

	/**
	 * Lazily creates one shared instance; synchronized so concurrent first calls cannot build two.
	 */
	public static synchronized BLocationListener getInstance() {
		if (INSTANCE == null)
			INSTANCE = new BLocationListener();
		return INSTANCE;
	}

	public Location getLastKnownLocation() {
		return mLastKnownLocation;
	}

	public void setLastKnownLocation(Location mLastKnownLocation) {
		this.mLastKnownLocation = mLastKnownLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (null != location) {
			if (AppConfig.logEnabled) {
				Log.i("BLocationLister", "onLocationChanged");
				Log.i("BLocationLister", "Latitude: \t" + location.getLatitude());
				Log.i("BLocationLister", "Longitude: \t" + location.getLongitude());
			}
			// 与上一次的位置比较位移
			Location lastLocation = mLastNotifyLocation;
			// The stored location is replaced on every fix, even when observers are not notified;
			// distance is measured from the fix the observers last got.
			mLastKnownLocation = location;
			// Notifies only when both hold: this is the first fix or it moved over 500 m, and over
			// an hour has passed since the last notification.
			if ((lastLocation == null || location.distanceTo(lastLocation) > MIN_DISTANCE) && System.currentTimeMillis() - lastUpdateTime > MIN_INTERVAL_TIME) {
				// Observable delivers nothing unless setChanged() is called first.
				setChanged();
				notifyObservers(location);
				mLastNotifyLocation = location;
				// 记录本次更新时间
				lastUpdateTime = System.currentTimeMillis();
			}
		}
	}
}
