/*
 * Requests shop.detail.get for one shop id and returns a ShopDetail read from the unwrapped
 * mocube_response. getShopDetail passes the map to execute, and parseResponse forwards the raw
 * reply to parseData.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.ShopDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailApi extends LoadingTask {
	public ShopDetailApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ShopDetail parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		// The entity is created only after checkResult returns. ShopDetail.parseJson reads the
		// whole unwrapped body rather than one nested object.
		ShopDetail all = new ShopDetail();
		all.parseJson(json);
		return all;
	}

	public void getShopDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.detail.get");
		params.put("id", id);
		execute(params);
	}
}
