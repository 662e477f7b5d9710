/*
 * Parses the reply into UserInfo, caches the raw reply in preferences and passes the object to
 * Observers. A JSON error passes null, and an API error passes the object without caching it. The
 * empty onError shows no toast.
 */
package com.brasatix.api;

import com.brasatix.cache.PreferenceHelper;
import com.brasatix.error.ApiException;
import com.brasatix.model.UserInfo;

import org.json.JSONException;

public class UserInfoRequest extends ApiRequest {
	@Override
	public void onError() {
	}

	@Override
	public void onResult(Object result) {

		if(result == null){
			super.onResult(null);
			return;
		}
		UserInfo info = new UserInfo();
		try {
			info.parse(result.toString());
			PreferenceHelper.saveUserInfo("userinfo", result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		} catch (ApiException e) {
			e.printStackTrace();
		}
		
		super.onResult(info);
	}

}
