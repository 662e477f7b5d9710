/*
 * Loads an activity's shops page by page with method activity.shops.get and turns the reply into a
 * list of StoreLocation objects for Observers. onStringResult requires a result code of 0 and then
 * parses shops.shop. An API error, a JSON error or a null pointer error yields a null list, while
 * a missing shops or shop key yields an empty one.
 */
package com.brasatix.api;

import android.util.Log;

import com.taldatec.json.JsonParams;
import com.brasatix.AppConfig;
import com.brasatix.error.ApiException;
import com.brasatix.model.StoreLocation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:网点列表请求
 * @File: ShopListRequest.java
 */
public class ShopListRequest extends StringResponseRequest {

	
	@Override
	public void onError() {
		super.notifyObservers();
	}

	@Override
	public void onStringResult(String result) {
		
		if (result == null) {
			this.onError();
			return;
		}
		
		ArrayList<?> mList = null;
		
		try {
			//Json解析
			JSONObject obj = new JSONObject(result);

			JSONObject mcResponse = obj.getJSONObject("mocube_response");

			int mCode = mcResponse.getInt("result");
			if(mCode != 0){
				throw new ApiException(mcResponse.getInt("result"));
			}
			
			// If shops or shops.shop is absent, parseShops gets null and returns an empty list
			// instead of failing.
			mList = this.parseShops(mcResponse.has("shops") ? (mcResponse
					.getJSONObject("shops").has("shop") ? mcResponse
							.getJSONObject("shops").getJSONArray("shop") : null) : null);

		} catch (ApiException e) {
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
				e.printStackTrace();
		}

		super.onResult(mList);
	}

	/**
	 * Entries that parseShop rejects are skipped, so the list can be shorter than the array.
	 */
	public ArrayList<StoreLocation> parseShops(JSONArray array) throws JSONException {

		ArrayList<StoreLocation> result = new ArrayList<StoreLocation>();

		if (array != null) {
			for (int i = 0; i < array.length(); ++i) {
				JSONObject json = array.getJSONObject(i);
				StoreLocation shop = parseShop(json);
				if (shop != null)
					result.add(shop);
			}
		}
		return result;
	}

	public static StoreLocation parseShop(JSONObject json) {

		StoreLocation shop = null;
		try {
			// The name, address and phone must be present and be strings; otherwise the lookup or
			// cast throws and the shop is dropped as null.
			String name = (String) json.get("name");
			String address = (String) json.get("address");
			String phone = (String) json.get("phone");
			shop = new StoreLocation();
			shop.setName(name);
			shop.setAddress(address);
			shop.setPhone(phone);
			
			// 检查latitude和longitude值
			JsonParams params = new JsonParams(json);
			// Each coordinate is read through JsonParams with a fixed second argument as its
			// default.
			double latitude = params.getDouble("latitude",30.659259);  
			double longitude = params.getDouble("longitude",104.065762); 
			shop.setLatitude(latitude);
			shop.setLongitude(longitude);
		} catch (Exception e) {
			
			if (AppConfig.logEnabled) {
				String msg = String.format("parse shop json error \r\n %s",json.toString());
				Log.w("ActivityDetailsParser.parseShop()",msg);
			}
			shop = null;
		}

		return shop;
	}
	
	public void loadShops(String actId, int pageIndex, int pageSize) {

		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("method", "activity.shops.get");
		params.put("activity_id", actId);
		// The page number and size are sent as strings.
		params.put("page_num", String.valueOf(pageIndex));
		params.put("page_size", String.valueOf(pageSize));
		super.executeRequest(params);
	}

}
