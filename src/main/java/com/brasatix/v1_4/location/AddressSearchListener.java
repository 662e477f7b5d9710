/*
 * Receives the Baidu MKSearch callbacks for a LocationStore and acts only on reverse-geocoding
 * results; all other search callbacks are empty. On a result it clears the store's searching flag,
 * stores the address components, and broadcasts them as a "com.taldatec.action.addressupdate"
 * intent.
 */
package com.brasatix.v1_4.location;

import android.content.Intent;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

class AddressSearchListener implements MKSearchListener {
	final LocationStore owner;

	AddressSearchListener(LocationStore owner) {
		this.owner = owner;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Cleared before the null check, so a failed lookup also lets canRequestLocation return
		// true again.
		owner.searching = false;
		// A null result keeps the previous address and sends no broadcast; the error code is not
		// examined.
		if (res != null) {
			owner.addressComponent = res.addressComponents;

			Intent intent = new Intent(
				"com.taldatec.action.addressupdate");
			// City, district, province, street and street number go out as separate extras.
			intent.putExtra("city", res.addressComponents.city);
			intent.putExtra("district", res.addressComponents.district);
			intent.putExtra("province", res.addressComponents.province);
			intent.putExtra("street", res.addressComponents.street);
			intent.putExtra("streetNumber", res.addressComponents.streetNumber);
			// Sent through the store's context, so receivers registered for this action get the
			// new address.
			owner.context.sendBroadcast(intent);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult res, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetRGCShareUrlResult(String url, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}
}
