/*
 * Searches merchants.nearby.get around the stored device location, with optional type, range and
 * keyword filters, and turns each entry under merchants.merchant into a Shop. getNearbyMerchants
 * reads the location from application storage at call time, builds the map and passes it to
 * execute. parseData unwraps mocube_response and runs checkResult first.
 */
package com.brasatix.v1_4.api;

import android.content.Context;
import android.location.Location;

import com.brasatix.BrasatixApplication;
import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边商家搜索接口(含筛选)
 */
public class NearbyMerchantsApi extends LoadingTask {

	public NearbyMerchantsApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	public NearbyMerchantsApi(Context context, ResultCallback callback, String message) {
		super(context, callback, message);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	public void getNearbyMerchants(String type, int offset, int range, String word) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "merchants.nearby.get");
		// A filter is added only when it is set. A null or empty type or word, and an offset or
		// range of zero or less, leave their keys out.
		if (type != null && type.length() > 0) {
			params.put("type", type);
		}
		if (offset > 0) {
			params.put("offset", String.valueOf(offset));
		}
		// The page size is always 10, whatever the arguments.
		params.put("limit", "10");
		Location location = BrasatixApplication.getStorage().getLocation();
		// The coordinates come from whatever Location the storage holds when this runs. For
		// example, String.valueOf(31.2) sends latitude "31.2".
		if (location != null) {
			params.put("latitude", String.valueOf(location.getLatitude()));
			params.put("longitude", String.valueOf(location.getLongitude()));
		} else {
			// 传0
			params.put("latitude", "0");
			params.put("longitude", "0");
		}
		if (range > 0) {
			params.put("range", String.valueOf(range));
		}

		if (word != null && word.length() > 0) {
			params.put("word", word);
		}
		execute(params);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ArrayList items = new ArrayList();
		JSONArray shops = json.getJSONObject("merchants").getJSONArray("merchant");
		for (int i = 0; i < shops.length(); i++) {
			JSONObject obj = shops.getJSONObject(i);
			Shop entity = new Shop();
			entity.parseJson(obj);
			items.add(entity);
		}
		return items;
	}
}
