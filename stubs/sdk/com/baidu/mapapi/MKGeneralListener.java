/* Stand-in for the Baidu Map SDK's MKGeneralListener (outside SDK, not served by any registry):
 * the callback BMapManager.init takes for network and key-permission errors. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
