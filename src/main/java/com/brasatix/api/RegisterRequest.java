/*
 * Passes the reply's result code to Observers as a String, for example "0". An unreadable reply
 * shows the register-failed toast and gives "-1", and a null result gives "-1" with no toast.
 */
package com.brasatix.api;

import android.widget.Toast;

import com.brasatix.BrasatixApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends ApiRequest {

	@Override
	public void onError() {
		//Error处理
		Toast.makeText(BrasatixApplication.getAppContext(), "注册失败。", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(Object result) {

		int code = -1;
		try {

			JSONObject jo = new JSONObject(result.toString());

			JSONObject res = jo.getJSONObject("mocube_response");
			code = res.getInt("result");
		} catch (JSONException e) {
			onError();
		} catch (NullPointerException e){
			// result 为 null
		}
		super.onResult(""+code);
	}

}
