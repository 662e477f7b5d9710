/*
 * Runs three startup loads in sequence. start posts 0, and each task posts the next code when it
 * finishes: upgrade check, then push topics, then hot keywords.
 */
package com.brasatix.v1_4.api;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class UpdateHandler extends Handler {
	private void startUpgradeCheck() {
		new UpgradeCheckTask(this).execute(new Map[0]);
	}

	private void startPushTopicLoad () {
		new PushTopicLoadTask(this).execute(new Map[0]);
	}

	private void startHotKeywordLoad () {
		new HotKeywordLoadTask(this).execute(new Map[0]);
	}

	public void start () {
		sendEmptyMessage(0);
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 3, sent by HotKeywordLoadTask, has no case here and so ends the chain.
		switch (msg.what) {
			case 0:
				startUpgradeCheck();
				break;
			case 1:
				startPushTopicLoad();
				break;
			case 2:
				startHotKeywordLoad();
				break;
		}
	}
	
}
