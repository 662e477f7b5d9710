/*
 * Requests popular.recommend.get with type movie and turns each entry under movies.movie into a
 * Movie. It calls the same server method as RecommendApi, but with a type that no Category
 * constant produces. It parses the array itself rather than through RecommendListParser.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedMoviesApi extends LoadingTask {
	public RecommendedMoviesApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ArrayList items = new ArrayList();
		// Both movies and its movie array must be present, or JSONException is thrown. An empty
		// array gives an empty list.
		JSONArray movies = json.getJSONObject("movies").getJSONArray("movie");
		for (int i = 0; i < movies.length(); i++) {
			JSONObject obj = movies.getJSONObject(i);
			Movie entity = new Movie();
			entity.parseJson(obj);
			items.add(entity);
		}
		return items;
	}

	public void getRecommendedMovies() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "popular.recommend.get");
		params.put("type", "movie");
		execute(params);
	}
}
