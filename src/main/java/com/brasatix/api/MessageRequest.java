package com.brasatix.api;

import com.brasatix.cache.PreferenceHelper;
import com.brasatix.error.ApiException;
import com.brasatix.model.MessageListResponse;

import org.json.JSONException;

/**
 * 
 * @Description: 获取消息列表
 */
public class MessageRequest extends ApiRequest {
	
	@Override
	public void onResult(Object result) {
		
		MessageListResponse response = null;
		if(result != null ){
			try {
				response = new MessageListResponse();
				response.parse(result.toString());
				PreferenceHelper.saveMessageList("messages", result.toString());
			} catch (JSONException | ApiException e) {
				// An error code stays in the response; a reply that cannot be read is a failure.
				if (response.getCode() == 0) response = null;
			}
		}
		
		super.onResult(response);
	}
}
