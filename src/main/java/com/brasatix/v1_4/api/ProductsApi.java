/*
 * Requests the products.get list with fixed type LATEST, systype ALL and prize ALL, plus an
 * optional cursor and search words. parseData checks the unwrapped mocube_response with
 * checkResult. It then hands the whole raw response string, not the unwrapped object, to
 * ProductListParser.parseProducts.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.parser.ProductListParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsApi extends LoadingTask {

	public ProductsApi(Context context, ResultCallback callback) {
		super(context,callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	public void getProducts(String productId, String timestamp, int limit, String words) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "products.get");
		params.put("type", "LATEST");
		params.put("systype", "ALL");
		// product_id and timestamp form a pair: both are sent only when both are non-empty, so a
		// product id given alone is dropped.
		if(productId!=null&&productId.length()>0){
			if(timestamp!=null&&timestamp.length()>0){
				params.put("product_id", productId);
				params.put("timestamp", timestamp);
			}
		}
		// The limit sent is always 10.
		params.put("limit", String.valueOf(10));
		params.put("prize", "ALL");
		if (words != null && words.length() > 0) {
			params.put("words", words);
		}
		execute(params);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		return ProductListParser.parseProducts(response);
	}
}
