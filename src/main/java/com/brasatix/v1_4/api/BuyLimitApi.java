/*
 * Sends a product.iCanBuyNum request for one product id and returns the reply as a ResultCount.
 * getBuyLimit fills the parameter map and hands it to execute, and parseResponse forwards the raw
 * reply to parseData.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.ResultCount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyLimitApi extends LoadingTask {
	public BuyLimitApi(Context context, ResultCallback callback, String message) {
		super(context, callback, message);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ResultCount parseData(String response) throws ApiException, JSONException {
		// getJSONObject throws JSONException if the reply has no mocube_response object, so
		// checkResult and ResultCount only ever see the unwrapped body.
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ResultCount all = new ResultCount();
		all.parseJson(json);
		return all;
	}

	public void getBuyLimit(String productId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "product.iCanBuyNum");
		params.put("product_id", productId);
		execute(params);
	}
}
