/*
 * Requests popular.tickets.get with no parameter besides the method and turns each entry under
 * tickets.ticket into a Ticket. getPopularTickets hands the one-key map to execute. parseResponse
 * forwards the reply to parseData, which unwraps mocube_response and runs checkResult before it
 * builds the list.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularTicketsApi extends LoadingTask {
	public PopularTicketsApi(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException, JSONException {
		return parseData(response);
	}

	protected ArrayList parseData(String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
		checkResult(json);
		ArrayList items = new ArrayList();
		// Both tickets and its ticket array must be present, or JSONException is thrown. The items
		// keep the server's order.
		JSONArray tickets = json.getJSONObject("tickets").getJSONArray("ticket");
		for (int i = 0; i < tickets.length(); i++) {
			JSONObject obj = tickets.getJSONObject(i);
			Ticket entity = new Ticket();
			entity.parseJson(obj);
			items.add(entity);
		}
		return items;
	}

	public void getPopularTickets() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "popular.tickets.get");
		execute(params);
	}
}
