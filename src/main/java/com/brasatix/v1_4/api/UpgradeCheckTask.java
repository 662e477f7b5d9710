/*
 * First step of UpdateHandler's startup chain. On a successful version check it stores the
 * returned ShareInfo in the application and broadcasts it with action com.brasatix.updatefound. It
 * then always sends message 1 to start the push topic load.
 */
package com.brasatix.v1_4.api;

import android.content.Intent;

import com.brasatix.BrasatixApplication;
import com.brasatix.model.ShareInfo;

class UpgradeCheckTask extends VersionCheckTask {

	final UpdateHandler owner;

	UpgradeCheckTask (UpdateHandler owner) {
		this.owner = owner;
	}

	protected void handleResult(TaskResult result) {
		if (result.success) {
			ShareInfo shareversion = (ShareInfo) result.data;
			 /* 保存更新信息 */
			 BrasatixApplication.setUpdateInfo(shareversion);
			 Intent intent = new Intent ("com.brasatix.updatefound");
			 intent.putExtra("KEY_INSTALL_PKG", shareversion);
			 BrasatixApplication.getAppContext().sendBroadcast(intent);
		}
		owner.sendEmptyMessage(1);
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute (Object result) {
		handleResult ((TaskResult) result);
	}
}
