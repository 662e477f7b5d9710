/*
 * Builds two alert dialogs from this package's listener classes. The exit confirmation lets key
 * events fall through to the dialog's default handling. The restart notice consumes every key
 * event, so its OK button is the only way to act on it.
 */
package com.taldatec.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.brasatix.R;

/**
 * 对话框管理类.
 */
public abstract class Dialogs {

	/**
	 * 显示退出确认对话框
	 * 
	 * @param activity Activity对象
	 */
	public static void showExitDialog(Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle(android.R.string.dialog_alert_title)
			.setMessage(R.string.show_exit)
			.setPositiveButton(android.R.string.ok, new ExitClickListener(activity))
			.setNegativeButton(android.R.string.cancel, new DismissClickListener())
			.setOnKeyListener(new UnconsumedKeyListener())
			.create()
			.show();
	}
	
	/**
	 * 显示应用程序需要重启的对话框
	 * 
	 * @param activity Activity对象
	 */
	public static void showRestartDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.authentication_failed_need_restart)
			.setPositiveButton(android.R.string.ok, new RestartClickListener(activity))
			.setOnKeyListener(new ConsumedKeyListener())
			.create()
			.show();
	}
}
