/*
 * Second step of UpdateHandler's startup chain. On success it stores the recommended banners in
 * the application cache and queues a bitmap load for each banner's image URL. It then always sends
 * message 2, so the hot keyword load starts even after a failure.
 */
package com.brasatix.v1_4.api;

import com.brasatix.BrasatixApplication;
import com.brasatix.v1_4.entity.Banner;
import com.taldatec.loader.BitmapTask;
import com.taldatec.loader.TaskManager;

import java.util.ArrayList;

class PushTopicLoadTask extends HomeRecommendApi {

	final UpdateHandler owner;

	PushTopicLoadTask (UpdateHandler owner) {
		this.owner = owner;
	}

	protected void handleResult(TaskResult result) {
		if (result.success) {
			 /* 保存专题并预加载图片 */
			BrasatixApplication.getRecommendCache().saveRecommends((ArrayList)result.data);
			for(Banner banner : (ArrayList<Banner>)result.data) {
				BitmapTask task = new BitmapTask(banner.imgUrl);
				TaskManager.getInstance().submit(task);
			}
		}
		owner.sendEmptyMessage(2);
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute (Object result) {
		handleResult ((TaskResult) result);
	}
}
