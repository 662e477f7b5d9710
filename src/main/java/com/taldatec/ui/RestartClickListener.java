/*
 * On the OK click, sends the EXIT_APPLICATION broadcast and then opens SplashActivity through the
 * activity passed in, starting the app again from that screen.
 */
package com.taldatec.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brasatix.SplashActivity;

/**
 * 重新启动程序点击事件监听.
 */
final class RestartClickListener implements DialogInterface.OnClickListener {
	
	/** Activity对象 */
	final Activity activity;

	/**
	 * 构造函数.
	 * 
	 * @param activity Activity对象
	 */
	RestartClickListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 点击触发
	 * 
	 * @param dialog 对话框对象
	 * @param which 点击的按钮
	 */
	public void onClick(DialogInterface dialog, int which) { // 点击确定按钮之后的事件
		activity.sendBroadcast(new Intent("EXIT_APPLICATION"));

		// An explicit intent: setClass names SplashActivity directly, so the system does not have
		// to resolve a matching activity.
		Intent newIntent = new Intent();
		newIntent.setClass(activity, SplashActivity.class);
		activity.startActivity(newIntent);
	}
}
