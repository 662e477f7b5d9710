/*
 * Fetches search.keywords.get and turns each entry under keywords.keyword into a Filter. It
 * extends ApiRequestTask with only the default constructor. It builds its own one-key map inside
 * runRequest, so any maps that reach doInBackground are ignored.
 */
package com.brasatix.v1_4.api;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索关键字
 */
public class SearchKeywordsApi extends ApiRequestTask {

	@Override
	protected TaskResult runRequest(Map... params) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("method", "search.keywords.get");
		return super.runRequest(param);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ArrayList items = new ArrayList();
		// keywords and its keyword array must both exist, or JSONException is thrown. The list
		// keeps the server's order.
		JSONArray keywords = json.getJSONObject("keywords").getJSONArray("keyword");
		for (int i = 0; i < keywords.length(); i++) {
			JSONObject obj = keywords.getJSONObject(i);
			Filter entity = new Filter();
			entity.parseJson(obj);
			items.add(entity);
		}
		return items;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return runRequest((Map[])args);
	}
}
