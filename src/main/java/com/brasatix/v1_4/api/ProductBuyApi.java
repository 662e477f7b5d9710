/*
 * Sends product.buy for one product id and returns the integer under result in the unwrapped
 * mocube_response. It is the only parser here that does not call checkResult, and its
 * parseResponse declares only JSONException.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.taldatec.json.JsonParams;

public class ProductBuyApi extends LoadingTask {
	public ProductBuyApi(Context context, ResultCallback callback, String message) {
		super(context, callback, message);
	}

	@Override
	protected Object parseResponse(String response) throws JSONException {
		return parseData(response);
	}

	protected Integer parseData(String response) throws JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		JsonParams params = new JsonParams(json);
		// JsonParams.getInt is given 0 as the fallback for result.
		return params.getInt("result", 0);
	}

	public void buyProduct(String productId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "product.buy");
		params.put("product_id", productId);
		execute(params);
	}
}
