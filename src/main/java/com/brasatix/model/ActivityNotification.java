/*
 * Model of one activity or prize notification filled from a JSON object. parse walks every key,
 * turns each value into its string form and lets parseField assign the matching field. Unknown
 * keys are skipped, and fields whose keys are absent keep their defaults.
 */
package com.brasatix.model;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotification implements BaseModel {

	private boolean always;
	private String timestamp;
	private String activityId;
	/**
	 * Stays -1 when the JSON has no is_gift key, which distinguishes that case from an explicit 0.
	 */
	private int isGift = -1;
	private String overdue;
	private String title;
	private String winTime;
	private String level;
	private String joinId;
	private boolean expired;
	private String content;
	/**
	 * Public and not touched by parsing; presumably set by list selection code, defaults to false.
	 */
	public boolean selected;
	private int status;

	public String getTitle() {
		return title;
	}

	/**
	 * status and is_gift go through Integer.parseInt, so a non-numeric value such as "abc" throws
	 * NumberFormatException and stops the whole parse. A JSON null arrives as the string "null"
	 * and fails the same way.
	 */
	private void parseField(String name, String value) {
		if (name.equals("title")) {
			title = value;
		} else if (name.equals("level")) {
			level = value;
		} else if (name.equals("content")) {
			content = value;
		} else if (name.equals("status")) {
			status = Integer.parseInt(value);
		} else if (name.equals("timestamp")) {
			timestamp = value;
		} else if (name.equals("overdue")) {
			overdue = value;
		} else if (name.equals("join_id")) {
			joinId = value;
		} else if (name.equals("is_gift")) {
			isGift = Integer.parseInt(value);
		} else if (name.equals("is_always")) {
			// A value of "0" sets always to true; any other value, such as "1", sets it to false.
			setAlways(value.equals("0"));
		}else if(name.equals("expired")){
			// Only the exact string "1" counts as expired; "true" or "2" give false.
			setExpired(value.equals("1"));
		}else if(name.equals("activity_id")){
			activityId = value;
		}else if(name.equals("wintime")){
			winTime = value;
		}
	}

	public void parse(JSONObject json) throws JSONException {
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			// Nested objects and arrays are kept as their JSON text, and numbers as their decimal
			// text.
			String value = json.get(key).toString();
			parseField(key, value);
		}
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public String getContent() {
		return content;
	}

	public void setAlways(boolean always) {
		this.always = always;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getOverdue() {
		return overdue;
	}

	public int getIsGift() {
		return isGift;
	}

	public boolean isExpired() {
		return expired;
	}

	public boolean isAlways() {
		return always;
	}

}
