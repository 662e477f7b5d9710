/* Stand-in for the Baidu Map SDK's MKSearch (outside SDK, not served by any registry):
 * reverse geocoding hands on to the platform android.location.Geocoder on a worker thread and
 * reports to MKSearchListener.onGetAddrResult on the main thread. */
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MKSearch {
	/** Error codes passed with a null result. */
	public static final int ERROR_NETWORK_CONNECT = 2;
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	private BMapManager manager;
	private MKSearchListener listener;

	public MKSearch() {
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return manager != null && listener != null;
	}

	/** Returns 0 when the request was sent, -1 when init has not been called. */
	public int reverseGeocode(final GeoPoint point) {
		if (manager == null || listener == null || point == null) {
			return -1;
		}
		final MKSearchListener target = listener;
		final Geocoder geocoder = new Geocoder(manager.getContext(), Locale.getDefault());
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("MKSearch-reverseGeocode") {
			@Override
			public void run() {
				MKAddrInfo info = null;
				int error;
				try {
					List<Address> list = geocoder.getFromLocation(point.getLatitudeE6() / 1E6,
							point.getLongitudeE6() / 1E6, 1);
					if (list != null && !list.isEmpty()) {
						info = toAddrInfo(point, list.get(0));
						error = 0;
					} else {
						error = ERROR_RESULT_NOT_FOUND;
					}
				} catch (IOException e) {
					error = ERROR_NETWORK_CONNECT;
				}
				final MKAddrInfo result = info;
				final int code = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						target.onGetAddrResult(result, code);
					}
				});
			}
		}.start();
		return 0;
	}

	private static MKAddrInfo toAddrInfo(GeoPoint point, Address a) {
		MKGeocoderAddressComponent c = new MKGeocoderAddressComponent();
		c.province = a.getAdminArea();
		c.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
		c.district = a.getSubLocality();
		c.street = a.getThoroughfare();
		c.streetNumber = a.getSubThoroughfare();
		MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		info.addressComponents = c;
		return info;
	}
}
