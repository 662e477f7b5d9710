package com.brasatix.api;

import com.brasatix.error.ApiException;
import com.brasatix.model.OrderList;

import org.json.JSONException;

public class OrderListRequest extends ApiRequest {

	@Override
	public void onResult(Object result) {
		
		if(result == null){
			super.onResult(null);
			return;
		}
		//json解析
		OrderList list = new OrderList();
		try {
			list.parse(result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that cannot be read is a failure; an error code stays in the list.
			list = null;
		} catch (ApiException e) {
			e.printStackTrace();
		}
		super.onResult(list);
	}
}
