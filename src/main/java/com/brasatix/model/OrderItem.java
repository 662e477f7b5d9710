/*
 * One order parsed from a JSON object. parse walks every key, turns each value into a string and
 * lets parseField assign the matching field, sometimes through its setter. Flags are decoded from
 * exact strings, and goods_type must be numeric. Keys with no branch are skipped, and absent keys
 * leave fields null, false or 0.
 */
package com.brasatix.model;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderItem implements BaseModel {
	private String name;
	private String time;
	private String timestamp;
	private String total;
	private boolean always;
	private String orderId;
	private boolean timeFlag;
	private int goodsType;
	private String orderStatus;
	private boolean expired;
	private String goodsId;
	private String prize;
	/**
	 * Not set by parsing; UI code flips it through setSelected.
	 */
	private boolean selected = false;
	private boolean commentStatus;
	/**
	 * Public and not set by parsing, so it holds whatever index a caller assigns, defaulting to 0.
	 */
	public int position;
	private String code;
	private String address;
	private String tel;
	private String goodsUrl;
	private String title;

	private void parseField(String name, String value) {
		if (name.equals("title")) {
			title = value;
		} else if (name.equals("time")) {
			time = value;
		} else if (name.equals("timestamp")) {
			setTimestamp(value);
		} else if (name.equals("order_id")) {
			setOrderId(value);
		} else if (name.equals("name")) {
			this.name = value;
		} else if (name.equals("total")) {
			total = value;
		} else if (name.equals("is_always")) {
			// A value of "0" sets always to true; any other value sets it to false.
			setAlways(value.equals("0"));
		} else if (name.equals("comment_status")) {
			// comment_status, time_flag and expired all become true only for the exact string "1".
			setCommentStatus(value.equals("1"));
		} else if (name.equals("time_flag")) {
			setTimeFlag(value.equals("1"));
		} else if (name.equals("goods_type")) {
			// Integer.parseInt throws NumberFormatException for a non-numeric goods_type, and that
			// stops the rest of the parse. A JSON null arrives here as "null" and fails the same
			// way.
			setGoodsType(Integer.parseInt(value));
		} else if (name.equals("order_status")) {
			orderStatus = value;
		} else if (name.equals("expired")) {
			setExpired(value.equals("1"));
		} else if (name.equals("goods_id")) {
			goodsId = value;
		} else if (name.equals("prize")) {
			setPrize(value);
		} else if (name.equals("code")) {
			setCode(value);
		} else if (name.equals("goods_url")) {
			goodsUrl = value;
		} else if (name.equals("address")) {
			address = value;
		} else if (name.equals("tel")) {
			tel = value;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Parsing into an existing item only overwrites fields whose keys are present; other fields
	 * keep earlier values.
	 */
	public void parse(JSONObject order) throws JSONException {
		Iterator keys = order.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			// Every value is stringified, so numbers become decimal text and a JSON null becomes
			// the four-letter string "null" in text fields such as tel.
			String value = order.get(key).toString();
			parseField(key, value);
		}
	}

	public void setCommentStatus(boolean commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getTime() {
		return time;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setAlways(boolean always) {
		this.always = always;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public void setTimeFlag(boolean timeFlag) {
		this.timeFlag = timeFlag;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public String getName() {
		return name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTotal() {
		return total;
	}

	public boolean isAlways() {
		return always;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public boolean isExpired() {
		return expired;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getPrize() {
		return prize;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getCode() {
		return code;
	}

	public String getAddress() {
		return address;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getTel() {
		return tel;
	}

}
