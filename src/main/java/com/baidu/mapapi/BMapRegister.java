/*
 * Creates one shared MMapManager for the app, initialises it with the BMAP_KEY metadata value, and
 * tears it down in unRegister. getBMapMan returns null until register has run. If the package
 * lookup fails, the manager is still stored but never initialised. The listener's toasts are shown
 * only when logging is enabled.
 */
package com.baidu.mapapi;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.brasatix.AppConfig;

/**
 * 
 * 
 * 使用方法：在Application或者Activity中调用 
 * 注册：register
 * 停止：unRegister
 * 不用的时候记得注销
 * 
 */
public class BMapRegister {
	private static MMapManager mBMapMan;

	public static MMapManager getBMapMan() {
		return mBMapMan;
	}

	public static void register(Application app) {
		mBMapMan = new MMapManager(app); // 需与unregister时配合使用  重写了stop()和start(),控制地图的初始化和销毁
		try {
			String key = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("BMAP_KEY"); 
			mBMapMan.init(key, new MKGeneralListener() { // 注册逻辑验证
						@Override
						public void onGetNetworkState(int state) {
							if (AppConfig.logEnabled)
								Toast.makeText(app, "百度地图提醒你：您的网络出错啦！", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onGetPermissionState(int state) {
							if (AppConfig.logEnabled)
								Toast.makeText(app, "非法的授权Key", Toast.LENGTH_LONG).show();
						}
					});
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The null check lets unRegister run twice or before register without error, and clearing the
	 * field means a later register starts over.
	 */
	public static void unRegister() {
		if (mBMapMan != null) {
			mBMapMan.stop();
			mBMapMan.destroy();
			mBMapMan = null;
		}
	}
}
