package com.taldatec.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 用户按键事件回调函数.
 */
final class ConsumedKeyListener implements DialogInterface.OnKeyListener {
	/**
	 * 按键触发.
	 * 
	 * @param dialog 对话框对象
	 * @param keyCode 按键代码
	 * @param event 按键事件对象
	 * @return 是否处理
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consume the event
		return true;
	}
}
