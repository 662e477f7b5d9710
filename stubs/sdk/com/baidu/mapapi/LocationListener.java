/* Stand-in for the Baidu Map SDK's LocationListener (outside SDK, not served by any registry):
 * receives the fixes MKLocationManager hands on from the platform LocationManager. */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
