/*
 * Requests product.package.detail for one product id and returns a ProductDetail parsed from the
 * unwrapped mocube_response. getPackageDetail passes the map to execute, and parseData runs
 * checkResult before it creates the entity.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.ProductDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailApi extends LoadingTask {
	public PackageDetailApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ProductDetail parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ProductDetail entity = new ProductDetail();
		// Passing true is the only difference from ProductDetailApi's parsing, which passes false.
		// What the flag changes is decided inside ProductDetail.parseJson.
		entity.parseJson(json, true);
		return entity;
	}

	public void getPackageDetail(String productId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "product.package.detail");
		params.put("product_id", productId);
		execute(params);
	}
}
