/*
 * Parses a prize list reply: it checks the result code, then turns each entry of prizes.userprize
 * into an ActivityNotification. Parsed items append to the existing list, which addPrizes can also
 * extend.
 */
package com.brasatix.model;

import java.util.ArrayList;
import java.util.List;

import com.brasatix.error.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrizeList implements BaseModel {
	private int result;
	/**
	 * Starts empty rather than null and is only changed through setMessage.
	 */
	private String message = "";
	private List prizes = new ArrayList();

	public int getCount() {
		return prizes != null ? prizes.size() : 0;
	}

	public void parse(String jsonString) throws ApiException, JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject json = jsonObject.getJSONObject("mocube_response");
		int code = json.getInt("result");
		// Stored before the check, so getResult reports the failing code after ApiException is
		// thrown.
		result = code;
		if (code != 0) {
			throw new ApiException(code);
		}
		JSONObject prizesJson = json.getJSONObject("prizes");

		// A missing prizes object or userprize array throws JSONException, even when result is 0.
		JSONArray jsonArray = prizesJson.getJSONArray("userprize");
		for (int i = 0; i < jsonArray.length(); i++) {
			ActivityNotification item = new ActivityNotification();
			JSONObject prizeJson = jsonArray.getJSONObject(i);
			item.parse(prizeJson);
			prizes.add(item);
		}
	}

	public void addPrizes(List prize) {
		prizes.addAll(prize);
	}

	public int getResult() {
		return result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List getPrizes() {
		return prizes;
	}

	public String getMessage() {
		return message;
	}

}
