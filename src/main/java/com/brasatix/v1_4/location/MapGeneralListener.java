/*
 * Clears the LocationStore's searching flag on any network or permission state callback, whatever
 * the error code, so canRequestLocation returns true again.
 */
package com.brasatix.v1_4.location;

import com.baidu.mapapi.MKGeneralListener;

class MapGeneralListener implements MKGeneralListener {
	final LocationStore owner;

	MapGeneralListener(LocationStore owner) {
		this.owner = owner;
	}

	@Override
	public void onGetNetworkState(int iError) {
		owner.searching = false;
	}

	@Override
	public void onGetPermissionState(int iError) {
		owner.searching = false;
	}
}
