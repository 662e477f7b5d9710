/*
 * Parses the user profile part of a reply: the result code is checked first, then nickname, avatar
 * URL, counts and other values are copied from mocube_response. A non-zero result raises
 * ApiException before any field is read. Keys not listed in parseField are skipped.
 */
package com.brasatix.model;

import java.util.Iterator;

import com.brasatix.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements BaseModel {

	private String nickname;
	private String headUrl;
	private int availablePrizesCount;
	private int unreadNotificationsCount;
	private String mobean;
	/**
	 * Package-private and set from the reply even when it is non-zero, so getResult shows the code
	 * after an ApiException.
	 */
	int result;
	private String myOrders;

	private void parseField(String name, String value) {
		if (name.equals("nickname")) {
			nickname = value;
		} else if (name.equals("head_url")) {
			headUrl = value;
		} else if (name.equals("available_prizes_count")) {
			// Both count keys go through Integer.parseInt, so a non-numeric value throws
			// NumberFormatException and stops parsing the remaining keys.
			availablePrizesCount = Integer.parseInt(value);
		} else if (name.equals("unread_notifications_count")) {
			unreadNotificationsCount = Integer.parseInt(value);
		} else if (name.equals("mobean")) {
			mobean = value;
		} else if (name.equals("myorders")) {
			// Kept as text; if the reply holds an object here, this is its JSON text.
			myOrders = value;
		}
	}

	public int getResult() {
		return result;
	}

	public void parse(String jsonString) throws ApiException, JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject json = jsonObject.getJSONObject("mocube_response");
		result = json.getInt("result");
		if (result != 0) {
			throw new ApiException(result);
		}
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			String value = json.get(key).toString();
			parseField(key, value);
		}
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getAvailablePrizesCount() {
		return availablePrizesCount;
	}

	public int getUnreadNotificationsCount() {
		return unreadNotificationsCount;
	}

	public String getMobean() {
		return mobean;
	}

	public String getMyOrders() {
		return myOrders;
	}

}
