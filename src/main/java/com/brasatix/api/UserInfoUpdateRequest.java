/*
 * Handles the reply to a profile update and passes on the integer result code rather than a parsed
 * object. On code 0 it reads head_url and caches the avatar set through setAvatar as a JPEG under
 * that URL, so the new icon can be found in the cache. Unreadable replies show the failure toast,
 * and non-zero codes show the error for that code.
 */
package com.brasatix.api;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.taldatec.download.CacheStore;
import com.brasatix.BrasatixApplication;
import com.brasatix.error.ApiException;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:更改个人信息请求
 */
public class UserInfoUpdateRequest extends ApiRequest {
	
	private Bitmap avatar;
	
	private String headUrl="";
	

	@Override
	public void onError() {
		Toast.makeText(BrasatixApplication.getAppContext(), "修改个人信息失败。", Toast.LENGTH_SHORT).show();
	}

	public void setAvatar(Bitmap newAvatar){
		avatar = newAvatar;
	}
	
	@Override
	public void onResult(Object result) {
		
		// -1 stays the passed-on code when the reply cannot be parsed far enough to read the
		// result field.
		int code = -1;
		
		if(result == null){
			super.onResult(null);
			return;
		}
		
		try {
			
			JSONObject jo = new JSONObject(result.toString());
			
			JSONObject res = jo.getJSONObject("mocube_response");
			code = res.getInt("result");
			if(code != 0){
				throw new ApiException(code);
			}
			// getHeadUrl returns this value afterwards; it stays empty if the update failed before
			// this line.
			headUrl = res.getString("head_url");
			// 存入cache中
			if(avatar != null && headUrl != null && headUrl.length() > 0){
				ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
				// Quality 100 keeps the cached JPEG as close as possible to the chosen avatar.
				avatar.compress(Bitmap.CompressFormat.JPEG, 100, mByteArrayOutputStream);
				CacheStore.save(headUrl, mByteArrayOutputStream.toByteArray());
			}
		} catch (JSONException e) {
			onError();
			e.printStackTrace();
		} catch(ApiException e) {
			// The code read just before the throw is shown, for example 3 when the reply has
			// result 3.
			ApiException.showError(code);
			e.printStackTrace();
		}
		
		super.onResult(code);
	}
	
	public String getHeadUrl() {
		return headUrl;
	}

	
}
