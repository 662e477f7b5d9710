/*
 * One group of orders parsed from a JSON object: an id, time, total and the OrderItem entries from
 * its nested orders.order array.
 */
package com.brasatix.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSummary implements BaseModel {
	public String orderId;
	public String time;
	/**
	 * Public and untouched by parsing; callers assign it.
	 */
	public int position;
	public String total;
	public List orders = new ArrayList();
	private boolean flag = false;

	private void parseField(String name, String value) throws JSONException {
		if (name.equals("order_id"))
			orderId = value;
		else if (name.equals("time"))
			time = value;
		else if (name.equals("total"))
			total = value;
		else if (name.equals("orders")) {
			// Clearing first means re-parsing the same summary replaces its orders rather than
			// appending them.
			if (orders != null && orders.size() > 0)
				orders.clear();
			// value is the nested object's JSON text from parse, so it is parsed again here. A
			// missing order array throws JSONException.
			JSONObject jObject = new JSONObject(value);
			JSONArray jOrders = jObject.getJSONArray("order");
			for (int i = 0; i < jOrders.length(); i++) {
				JSONObject jOrder = jOrders.getJSONObject(i);
				OrderItem item = new OrderItem();
				item.parse(jOrder);
				orders.add(item);
			}
		}
	}

	public void parse(JSONObject json) throws JSONException {
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			String value = json.get(key).toString();
			parseField(key, value);
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

}
