/*
 * Maps the AsyncTask lifecycle onto simpler hooks: onPrepared runs before the background work, the
 * result then goes to onFailure when null or to onFinish otherwise, and cancelling disconnects
 * conn if a subclass has set it.
 */
package com.altevel.app.service.action;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

/**
 * 异步任务基础类，包含对任务的监听，取消等处理
 *
 * @param <Params>
 *            参数
 * @param <Result>
 *            结果
 */
public abstract class BaseAsyncTask<Params, Result> extends
		AsyncTask<Params, Integer, Result> {

	protected HttpURLConnection conn = null;

	protected abstract void onPrepared();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onPrepared();
	}

	protected abstract void onFinish(Result result);

	protected abstract void onFailure();

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// Null is the only failure signal, so a subclass must return null, not an empty value, for
		// onFailure to run.
		if (result == null) {
			onFailure();
		} else {
			onFinish(result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
		if (conn != null) {
			conn.disconnect();
		}
	}

}
