/*
 * Parses a recommendation-list JSON response into a raw ArrayList of ProductListItem, using the
 * same item mapping as the product list. The mocube_response object must carry a result of "0".
 * Otherwise ApiException is thrown with that code. A JSONException anywhere is printed and turned
 * into ApiException(-1). Items come from recommends.recommend in array order.
 */
package com.brasatix.parser;

import com.brasatix.error.ApiException;
import com.brasatix.model.ProductListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldatec.json.JsonParams;

public class RecommendListParser {

	public static ArrayList parseRecommends(String jsonString) throws ApiException {

		try {
			JSONObject jObj = new JSONObject(jsonString);
			JSONObject jResponse = jObj.getJSONObject("mocube_response");
			// The string result is parsed to int; a non-numeric value throws
			// NumberFormatException, which is not caught here.
			int code = Integer.parseInt(jResponse.getString("result"));
			if (code != 0) {
				throw new ApiException(code);
			}

			JSONObject pdtsObj = jResponse.getJSONObject("recommends");
			JSONArray array = pdtsObj.getJSONArray("recommend");

			ArrayList pdts = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				JsonParams jp = new JsonParams(jo);

				ProductListItem pdtItem = new ProductListItem();
				// product_id and title are mandatory, and a missing one fails the whole list with
				// code -1; the other fields fall back to the default given to JsonParams.
				pdtItem.id = String.valueOf(jo.getInt("product_id"));
				pdtItem.title = jo.getString("title");

				String alat = jp.getString("latitude", "");
				String alng = jp.getString("longitude", "");

				// fall back to a fixed default position
				if (alat == null || alat.length() == 0) {
					alat = "30.659259";
				}

				if (alng == null || alng.length() == 0) {
					alng = "104.065762";
				}

				pdtItem.latitude = alat;
				pdtItem.longitude = alng;
				pdtItem.expiredTime = jp.getString("expiredtime", null);
				pdtItem.address = jp.getString("address", null);
				pdtItem.soldCount = jp.getString("buy_count", "0");
				pdtItem.grade = jp.getString("grade", "0");
				pdtItem.isHot = jp.getString("ishot", "0");
				pdtItem.imageUrl = jp.getString("pic_url", null);
				// url is used only when pic_url produced null.
				if (pdtItem.imageUrl == null) {
					pdtItem.imageUrl = jp.getString("url", null);
				}
				pdtItem.oldPrize = jp.getString("oldprize", null);
				pdtItem.prize = jp.getString("prize", null);
				pdtItem.discount = jp.getString("discount", null);
				// timestamp serves as the paging cursor, defaulting to "-1".
				pdtItem.cursor = jp.getString("timestamp", "-1");
				pdtItem.shelvesTime = jp.getString("shelvestime", null);
				
				pdtItem.type = jp.getInt("goods_type", 0);
				pdtItem.distance = jp.getInt("distance", 0);
				pdtItem.shop = jp.getString("shop_name", null);
				pdtItem.price = jp.getString("pay_prize", null);
				pdtItem.shopId = jp.getString("shop_id", null);
				
				pdts.add(pdtItem);
			}

			return pdts;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		throw new ApiException(-1);
	}
}
