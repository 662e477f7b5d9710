/*
 * Reads the result code from a delete reply and passes it to Observers: 0 on success, the server's
 * code on an API error, and -1 if the reply is unreadable. Both error cases also show the
 * delete-failed toast through onError. A null result is passed on with no toast.
 */
package com.brasatix.api;

import android.widget.Toast;

import com.brasatix.AppConfig;
import com.brasatix.BrasatixApplication;
import com.brasatix.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteRequest extends ApiRequest {
	
	@Override
	public void onError() {
		Toast.makeText(BrasatixApplication.getAppContext(), "删除失败。", Toast.LENGTH_SHORT).show();
	}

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
			onError();
		}
		super.onResult(code);
	}
}
