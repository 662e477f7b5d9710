/*
 * Turns a reply into its numeric result code for Observers: 0 on success, the server's code on an
 * API error, and -1 when the reply cannot be parsed, which also calls onError. A null result is
 * passed on as null.
 */
package com.brasatix.api;

import com.brasatix.AppConfig;
import com.brasatix.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeRequest extends ApiRequest {
	
	@Override
	public void onResult(Object result) {
		int code = -1;
		if(result == null){
			super.onResult(null);
			return;
		}
		try {
			JSONObject jo = new JSONObject(result.toString());
			
			JSONObject res = jo.getJSONObject("mocube_response");
			code = res.getInt("result");
			if (code != 0) {
				throw new ApiException(code);
			} 		
		}catch (JSONException e) {
			if(AppConfig.logEnabled){
				e.printStackTrace();
			}
			onError();
		} catch (ApiException e) {
			if(AppConfig.logEnabled){
				e.printStackTrace();
			}
		}
		super.onResult(code);
	}
}
