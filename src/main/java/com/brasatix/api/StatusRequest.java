/*
 * Passes the reply's result code to Observers: 0 on success, the server's code on an API error,
 * and -1 for a null or unreadable reply. Unreadable replies and API errors also call onError.
 */
package com.brasatix.api;

import com.brasatix.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRequest extends ApiRequest{

	@Override
	public void onResult(Object result) {
		int code = -1;
		if(result != null){
			try {
				
				JSONObject jo = new JSONObject(result.toString());
				
				JSONObject res = jo.getJSONObject("mocube_response");
				code = res.getInt("result");
				if(code != 0){
					throw new ApiException(code);
				}
			} catch (JSONException | ApiException e) {
				onError();
			}
		}
		super.onResult(code);
	}
}
