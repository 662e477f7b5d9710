/*
 * Handles location fixes for a LocationStore. A non-null fix is stored, broadcast as a
 * "com.taldatec.action.locationupdate" intent with the Location as an extra, and then
 * reverse-geocoded, which leads to an address broadcast; a null fix is only logged.
 */
package com.brasatix.v1_4.location;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.LocationListener;

class LocationUpdateListener implements LocationListener {
	final LocationStore owner;
	LocationUpdateListener(LocationStore owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location == null) {
			Log.i("MapAPI.enclosing_method", "Location is null");
		} else {
			owner.location = location;
			Intent intent = new Intent(
				"com.taldatec.action.locationupdate");
			intent.putExtra("location", location);
			owner.context.sendBroadcast(intent);

			// Runs after the location field is set, because reverseGeocodeLastLocation reads it.
			owner.reverseGeocodeLastLocation();
		}
	}
}
