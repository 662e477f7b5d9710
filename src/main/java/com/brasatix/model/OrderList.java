/*
 * Parses an order list reply in one of two shapes. If mocube_response has a mainorders object, the
 * orders are grouped into OrderSummary entries in mainOrders; otherwise they are flat OrderItem
 * entries in orders. hasMainOrders records which shape was seen, and getCount, removeAt and
 * addAllFrom all choose their list by that flag.
 */
package com.brasatix.model;

import java.util.ArrayList;
import java.util.List;

import com.brasatix.error.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList implements BaseModel {
	private List orders = new ArrayList();
	private int result;
	private String message;
	public List mainOrders = new ArrayList();
	/**
	 * Set only by parse. Before any parse it is false, so getCount and removeAt use the flat
	 * orders list.
	 */
	public boolean hasMainOrders;

	public int getCount() {
		if (hasMainOrders) {
			return mainOrders != null ? mainOrders.size() : 0;
		} else {
			return orders != null ? orders.size() : 0;
		}
	}

	/**
	 * index refers to the list picked by hasMainOrders; an out-of-range index throws
	 * IndexOutOfBoundsException.
	 */
	public void removeAt(int index) {
		if (hasMainOrders) {
			mainOrders.remove(index);
		} else {
			orders.remove(index);
		}
	}

	/**
	 * Picks the target list by the other list's flag, not by this one. Appending a grouped page to
	 * a flat list puts the items in mainOrders, where getCount, which follows this list's flag,
	 * does not count them.
	 */
	public void addAllFrom(OrderList list) {
		if (list.hasMainOrders) {
			mainOrders.addAll(list.mainOrders);
		} else {
			orders.addAll(list.getOrders());
		}
	}

	public void parse(String jsonString) throws ApiException, JSONException {

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject json = jsonObject.getJSONObject("mocube_response");
		result = json.getInt("result");
		if (result != 0) {
			throw new ApiException(result);
		}
		JSONObject mainOrdersJson = null;
		// The presence of mainorders decides the shape. getJSONObject throws when the key is
		// missing or is not an object, and the catch turns that into flat mode.
		try {
			mainOrdersJson = json.getJSONObject("mainorders");
			hasMainOrders = true;

		} catch (JSONException ex) {
			hasMainOrders = false;
		}

		if (hasMainOrders) {
			if (mainOrdersJson != null) {
				JSONArray jOrders = mainOrdersJson.getJSONArray("mainorder");
				for (int i = 0; i < jOrders.length(); i++) {
					JSONObject jOrder = jOrders.getJSONObject(i);
					OrderSummary summary = new OrderSummary();
					summary.parse(jOrder);
					mainOrders.add(summary);
				}
			}
		} else {
			// In flat mode a missing orders object or order array throws JSONException out of
			// parse.
			JSONObject ordersJson = json.getJSONObject("orders");
			JSONArray jOrders = ordersJson.getJSONArray("order");
			for (int i = 0; i < jOrders.length(); i++) {
				JSONObject jOrder = jOrders.getJSONObject(i);
				OrderItem item = new OrderItem();
				item.parse(jOrder);
				orders.add(item);
			}

		}

	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public List getOrders() {
		return orders;
	}

	public String getMessage() {
		return message;
	}
}
