/*
 * Parses a message list reply, checking the result code and then turning each entry of
 * messages.message into a MessageItem. Parsed items are appended to the existing list, and the
 * list can also be extended or cleared for paging.
 */
package com.brasatix.model;

import java.util.ArrayList;
import java.util.List;

import com.brasatix.error.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResponse implements BaseModel{
	private int code;
	/**
	 * Never reassigned, so the null checks below are always false. parse and addMessages append,
	 * so calling parse twice on one object doubles up items.
	 */
	private List messages=new ArrayList();
	public int getCode() {
		return code;
	}
	public void parse(String jsonString) throws ApiException, JSONException {
		JSONObject jsonObject=new JSONObject(jsonString);
		JSONObject json = jsonObject.getJSONObject("mocube_response");
		int result = json.getInt("result");
		// Stored before the check, so getCode returns the failing code even after parse has thrown
		// ApiException.
		code = result;
		if(result!=0){
			throw new ApiException(result);
		}
		// A reply with code 0 but no messages object, or no message array inside it, throws
		// JSONException; an empty array leaves the list unchanged.
		JSONObject message= json.getJSONObject("messages");
		  JSONArray messageList = message.getJSONArray("message");
	        for (int i = 0; i < messageList.length(); i++) {
	        	MessageItem item =new MessageItem();
	            JSONObject messageJson = messageList.getJSONObject(i);
	            item.parse(messageJson);
	            messages.add(item);
	        }
		
	}
	public void addMessages(List message) {
		messages.addAll(message);
	}
	public List getMessages() {
		return messages;
	}
	
	public int getMessageCount(){
		return messages==null?0:messages.size();
	}
	public void clearMessages() {
		if(messages!=null){
		messages.clear();
		}
		
	}
}
