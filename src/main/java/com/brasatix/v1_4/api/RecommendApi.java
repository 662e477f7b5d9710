/*
 * Requests popular.recommend.get for one category or for all of them. It parses the reply with
 * RecommendListParser after checkResult has run on the unwrapped mocube_response. The parser
 * receives the full raw response string.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.parser.RecommendListParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendApi extends LoadingTask {
	public RecommendApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	public void getRecommends(Category category) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "popular.recommend.get");
		// Category does not override toString, so the constant name is sent: Category.life sends
		// type=life. A null category sends ALL.
		if (category != null) {
			params.put("type", category.toString());
		} else {
			params.put("type", "ALL");
		}
		execute(params);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		return RecommendListParser.parseRecommends(response);
	}
}
