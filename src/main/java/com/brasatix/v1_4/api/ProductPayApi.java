/*
 * Sends a product.pay request and returns the integer under result in the unwrapped
 * mocube_response, after checkResult has run on that body. payProduct builds the map and passes it
 * to execute.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.taldatec.json.JsonParams;
import com.brasatix.error.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPayApi extends LoadingTask {
	public ProductPayApi(Context context, ResultCallback callback, String message) {
		super(context, callback, message);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	public void payProduct(String productId, String productPrice, int productNum, boolean isPackage) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "product.pay");
		params.put("product_id", productId);
		params.put("product_price", productPrice);
		// The quantity and the package flag are sent as strings, and the price goes through
		// unchanged. For example, payProduct("7", "19.90", 3, true) sends product_number=3 and
		// is_package=1.
		params.put("product_number", String.valueOf(productNum));
		params.put("is_package", isPackage ? "1" : "0");
		execute(params);
	}

	protected Integer parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		// JsonParams.getInt is given 0 as the fallback for result.
		return new JsonParams(json).getInt("result", 0);
	}
}
