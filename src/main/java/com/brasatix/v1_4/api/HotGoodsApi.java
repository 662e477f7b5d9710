/*
 * Fetches a page of hotgoods.get results for one id and turns each entry under goods.good into a
 * Product. getHotGoods puts id, offset and limit into the map exactly as given, with no defaults
 * or omissions, and passes it to execute. parseData unwraps mocube_response and runs checkResult
 * before it builds any Product.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotGoodsApi extends LoadingTask {
	public HotGoodsApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	public void getHotGoods(String id, String offset, String limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "hotgoods.get");
		params.put("id", id);
		params.put("offset", offset);
		params.put("limit", limit);
		execute(params);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ArrayList items = new ArrayList();
		// Both goods and its good array must be present, or JSONException is thrown. An empty
		// array gives an empty list.
		JSONArray goods = json.getJSONObject("goods").getJSONArray("good");
		for (int i = 0; i < goods.length(); i++) {
			JSONObject obj = goods.getJSONObject(i);
			Product entity = new Product();
			entity.parseJson(obj);
			items.add(entity);
		}
		return items;
	}
}
