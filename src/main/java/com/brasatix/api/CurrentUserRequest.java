/*
 * Parses the reply into MessageCounts, stores it as the application's unread counts and passes it
 * to Observers. On a parse or API error the counts are not stored, but the object still goes to
 * Observers. The empty onError shows no toast.
 */
package com.brasatix.api;

import com.brasatix.BrasatixApplication;
import com.brasatix.error.ApiException;
import com.brasatix.model.MessageCounts;

import org.json.JSONException;

public class CurrentUserRequest extends ApiRequest {
	@Override
	public void onError() {
	}

	@Override
	public void onResult(Object result) {

		if(result == null){
			super.onResult(null);
			return;
		}
		
		MessageCounts mc = new MessageCounts();
		try {
			mc.parse(result.toString());
			BrasatixApplication.unreadCounts = mc;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		
		super.onResult(mc);
	}

}
