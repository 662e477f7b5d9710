/* Stand-in for the Baidu Map SDK's MapActivity (outside SDK, not served by any registry):
 * an Activity that hosts a MapView once initMapActivity has bound it to a started BMapManager. */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	private BMapManager mapManager;

	protected boolean initMapActivity(BMapManager manager) {
		mapManager = manager;
		return manager != null && manager.isStarted();
	}

	protected abstract boolean isRouteDisplayed();
}
