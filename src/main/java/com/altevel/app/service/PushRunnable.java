/*
 * Runs the push worker loop on its own thread. Each pass checks isStop, restores the device
 * message if it is missing, acts on service.state, then sleeps for mainThreadFollowTime.
 * Registration and data fetches are launched as action objects whose callbacks on the service
 * change state, while heartbeat passes go to runUdpApiTask. The exit state or any exception ends
 * the thread.
 */
package com.altevel.app.service;

import android.util.Log;

import com.altevel.app.service.action.GetDataAction;
import com.altevel.app.service.action.RegistrationAction;

class PushRunnable implements Runnable {

	final CommuniateService service;

	public PushRunnable(CommuniateService communiateService) {
		service = communiateService;
	}

	public void run() {
		try {
			while (!service.isStop) {
				Log.e(CommuniateService.LOGTAG,
						"service is running...." + service.state);
				// 异常退出检测
				if (service.device == null) {
					Log.e(CommuniateService.LOGTAG, "device msg is null exit");
					// Device values can be restored only if onStartCommand saved them earlier;
					// with nothing saved the loop breaks and the thread ends.
					if (service.sharedPrefs.contains("device.deviceId")) {
						service.initDevice();
					} else {
						Log.e(CommuniateService.LOGTAG,
								"sharedPrefs is null exit");
						break;

					}
				}
				// 状态处理

				switch (service.state) {
				case CommuniateService.MO_PUSH_STATE_REGISTRATION: // 注册
					// A new registration action is started only when none exists or the previous
					// one reports isEnd; otherwise this pass just waits.
					if (service.regAction != null) {
						if (service.regAction.isEnd()) {

							service.regAction = null;

							service.regAction = new RegistrationAction(service
									.getApplication(), service);
							service.regAction.execute(service.device);
						}
					} else {
						service.regAction = new RegistrationAction(service
								.getApplication(), service);
						service.regAction.execute(service.device);
					}
					break;
				case CommuniateService.MO_PUSH_STATE_HEARTBEAT: // 心跳
					service.runUdpApiTask();
					break;
				case CommuniateService.MO_PUSH_STATE_GET_DATA: // 拿去数据
					// The same rule applies to data fetches: no new fetch starts until the
					// previous one reports isEnd.
					if (service.getDataAction != null) {
						if (service.getDataAction.isEnd()) {

							service.getDataAction = null;

							service.getDataAction = new GetDataAction(service
									.getApplication(), service);
							service.getDataAction.execute(service.device);
						}
					} else {
						service.getDataAction = new GetDataAction(service
								.getApplication(), service);
						service.getDataAction.execute(service.device);
					}
					break;
				case CommuniateService.MO_PUSH_STATE_EXIT: // 退出
					Log.d(CommuniateService.LOGTAG, "mo push exit");
					// Returns at once, skipping the sleep.
					return;

				}
				// State 0, or any value not listed above, reaches this sleep without doing
				// anything.
				service.sleep(service.mainThreadFollowTime);

			}
		} catch (Exception e) {
			// Any exception is logged and ends the thread.
			Log.e(CommuniateService.LOGTAG, e.getMessage(), e);
		} finally {
			Log.d(CommuniateService.LOGTAG, "thread finally................");

		}
	}
}
