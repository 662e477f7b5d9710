/*
 * Runs one request per task on AsyncTask's background thread. doInBackground hands the first
 * parameter map to the subclass's sendRequest and passes the reply to parseResponse. It then wraps
 * the outcome in a TaskResult for onPostExecute.
 */
package com.brasatix.v1_4.api;

import android.os.AsyncTask;

import java.util.Map;

import org.json.JSONException;

import com.brasatix.error.ApiException;
import com.taldatec.media.OAuthRequestException;

public abstract class BaseRequestTask extends AsyncTask {

	protected TaskResult runRequest(Map ... params) {
		TaskResult result = new TaskResult();

		try {
			String response = sendRequest(params[0]);

			Object data = parseResponse(response);

			result.success = true;
			result.data    = data;
		} catch (Exception error) {
			result.success = false;
			result.error   = error;
		}
		return result;
	}

	protected abstract Object parseResponse (String response) throws ApiException, JSONException;

	protected abstract String sendRequest(Map params) throws OAuthRequestException;

	@Override
	protected Object doInBackground(Object[] params) {
		// execute(map) hands in an Object[] holding the map, so copy it into a Map[].
		Map[] maps = new Map[params.length];
		System.arraycopy(params, 0, maps, 0, params.length);
		return runRequest(maps);
	}
}
