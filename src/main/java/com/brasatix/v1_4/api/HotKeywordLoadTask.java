/*
 * Third step of UpdateHandler's startup chain. When the load succeeds with a non-empty list, it
 * saves the keywords to the application cache and may broadcast an update. It then always sends
 * message 3, which UpdateHandler has no case for, so the chain ends.
 */
package com.brasatix.v1_4.api;

import android.content.Intent;

import com.brasatix.BrasatixApplication;

import java.util.ArrayList;
import java.util.List;

class HotKeywordLoadTask extends SearchKeywordsApi {

	final UpdateHandler owner;

	HotKeywordLoadTask (UpdateHandler owner) {
		this.owner = owner;
	}

	protected void handleResult(TaskResult result) {
		if (result.success) {
			if( ((ArrayList) result.data).size() > 0){
				BrasatixApplication.getHotKeywordCache().saveKeywords((List)result.data);
				// 如果发生了变化，告诉Activity
				if(BrasatixApplication.getHotKeywordCache().hasHotKeyword()) {
					Intent intent = new Intent ("com.brasatix.hotkeywordupdated");
					BrasatixApplication.getAppContext().sendBroadcast(intent);
				}
			}
		}
		owner.sendEmptyMessage(3);
		super.onPostExecute(result);
	}

	/**
	 * Routes completion through handleResult, so the handler message is sent on every finish,
	 * success or not.
	 */
	@Override
	protected void onPostExecute (Object result) {
		handleResult ((TaskResult) result);
	}
}
