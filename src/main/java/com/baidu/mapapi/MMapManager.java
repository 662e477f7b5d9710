/*
 * A BMapManager whose start and stop return false without delegating while isUsed is set, so the
 * flag blocks both restarts and shutdowns.
 */
package com.baidu.mapapi;

import android.content.Context;

public class MMapManager extends BMapManager {

	public MMapManager(Context context) {
		super(context);
	}

	private boolean isUsed;
	
	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean used) {
		isUsed = used;
	}

	@Override
	public boolean start() {
		return isUsed? false : super.start();
	}

	@Override
	public synchronized boolean stop() {
		return isUsed ? false : super.stop();
	}
	
}
