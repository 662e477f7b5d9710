package com.brasatix.api;

import com.brasatix.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRequest extends ApiRequest{

	@Override
	public void onResult(Object result) {
		int isSuccess = -1;
		if(result != null){
			try {
				
				JSONObject jo = new JSONObject(result.toString());
				
				JSONObject res = jo.getJSONObject("mocube_response");
				isSuccess = res.getInt("result");
				if(isSuccess != 0){
					throw new ApiException(isSuccess);
				}
			} catch (JSONException | ApiException e) {
				onError();
			}
		}
		super.onResult(isSuccess);
	}
}
