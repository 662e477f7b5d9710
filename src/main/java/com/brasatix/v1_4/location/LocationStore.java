package com.brasatix.v1_4.location;

import android.content.Context;
import android.location.Location;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKSearch;

/**
 * A wrapper around Baidu map api to handler auto-reloading location and
 * reversed geocoding.
 */
public class LocationStore {

	/**
	 * API key.
	 */
	String apiKey = "YOUR_BAIDU_MAP_API_KEY";

	/**
	 * Current location
	 */
	Location location;

	/**
	 * Whether searching is in progress.
	 */
	boolean searching;

	/**
	 * Current address of the location. Might be out-of-data if searching is not
	 * yet finished.
	 */
	MKGeocoderAddressComponent addressComponent;

	/**
	 * MKSearch object to performing reverse geocoding.
	 */
	private MKSearch search;

	/**
	 * BMapManager to making Baidu map api call.
	 */
	private BMapManager mapManager;

	private MKGeneralListener generalListener = new MapGeneralListener(this);
	private LocationListener locationListener = new LocationUpdateListener(
			this);

	/**
	 * Context to report location change.
	 */
	Context context;

	public Location getLocation() {
		return location;
	}

	public MKGeocoderAddressComponent getAddressComponent() {
		return addressComponent;
	}

	/**
	 * Returns false when there is no fix yet; true only means a request was sent, and the address
	 * arrives later in AddressSearchListener.
	 */
	public boolean reverseGeocodeLastLocation() {
		boolean result = false;
		Location location = getLocation();
		if (location != null) {
			// Degrees become integer micro-degrees for GeoPoint, e.g. 39.915 gives 39915000; the
			// cast truncates toward zero.
			int lat = (int) (location.getLatitude() * 1000000);
			int lon = (int) (location.getLongitude() * 1000000);
			GeoPoint pt = new GeoPoint(lat, lon);
			searching = true;
			search.reverseGeocode(pt);
			result = true;
		}
		return result;
	}

	public LocationStore(Context context) {
		this.context = context;

		// 1. start map manager
		mapManager = new BMapManager(context);
		mapManager.init(apiKey, generalListener);
		mapManager.getLocationManager().setNotifyInternal(60, 15);
		mapManager.getLocationManager().requestLocationUpdates(locationListener);

		// 2. start geo search
		search = new MKSearch();
		search.init(mapManager, new AddressSearchListener(this));

		// Started last, once the location listener and the search are both registered.
		mapManager.start();
	}

	public void restart() {
		mapManager.stop();
		mapManager.start();
	}

	/**
	 * False while a reverse geocoding request still waits for its address.
	 */
	public boolean canRequestLocation() {
		return !searching;
	}

	/**
	 * Restarts the location updates for a fresh fix and looks up the address of the last fix at
	 * once; the address arrives as a "com.taldatec.action.addressupdate" broadcast.
	 */
	public void requestLocation() {
		restart();
		reverseGeocodeLastLocation();
	}
}
