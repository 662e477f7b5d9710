package com.taldatec.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brasatix.BrasatixApplication;

/**
 * 退出程序点击事件监听.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	
	/** Activity对象 */
	final Activity activity;

	/**
	 * 构造函数.
	 * 
	 * @param activity Activity对象
	 */
	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 点击触发
	 * 
	 * @param dialog 对话框对象
	 * @param which 点击的按钮
	 */
	public void onClick(DialogInterface dialog, int which) { // 点击确定按钮之后的事件
		BrasatixApplication.loggedIn = false;
		// sendBroadcast only queues the broadcast, and the System.exit call below then ends the
		// process without returning.
		activity.sendBroadcast(new Intent("EXIT_APPLICATION"));
		System.exit(0);
	}
}
