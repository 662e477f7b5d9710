/*
 * Fetches the home.recommend.get list and turns each entry under recommends.recommend into a
 * Banner. It extends ApiRequestTask, not LoadingTask, and has only the default constructor. The
 * request map is built inside runRequest, so arguments passed to doInBackground never reach the
 * request.
 */
package com.brasatix.v1_4.api;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecommendApi extends ApiRequestTask {

	@Override
	protected TaskResult runRequest(Map... params) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("method", "home.recommend.get");
		return super.runRequest(param);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ArrayList banners = new ArrayList();
		// An empty recommend array gives an empty list rather than an error.
		JSONArray recommends = json.getJSONObject("recommends").getJSONArray("recommend");
		for (int i = 0; i < recommends.length(); i++) {
			JSONObject obj = recommends.getJSONObject(i);
			Banner entity = new Banner();
			entity.parseJson(obj);
			banners.add(entity);
		}
		return banners;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return runRequest((Map[])args);
	}
}
