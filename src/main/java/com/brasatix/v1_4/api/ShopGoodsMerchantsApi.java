/*
 * Requests shops.get.forgoods for one id and turns each entry under merchants.merchant into a
 * Shop, the same reply shape NearbyMerchantsApi parses. getShopGoodsMerchants passes the map to
 * execute. parseData unwraps mocube_response and runs checkResult before it builds the list.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsMerchantsApi extends LoadingTask {
	public ShopGoodsMerchantsApi(Context context, ResultCallback callback) {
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
		// Both merchants and its merchant array must be present, or JSONException is thrown.
		JSONArray shops = json.getJSONObject("merchants").getJSONArray("merchant");
		for (int i = 0; i < shops.length(); i++) {
			JSONObject obj = shops.getJSONObject(i);
			Shop entity = new Shop();
			entity.parseJson(obj);
			items.add(entity);
		}
		return items;
	}

	public void getShopGoodsMerchants(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shops.get.forgoods");
		params.put("id", id);
		// The limit is always 100, and no offset key is ever sent.
		params.put("limit", "100");
		execute(params);
	}
}
