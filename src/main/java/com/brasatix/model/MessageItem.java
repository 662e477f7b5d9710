/*
 * One message parsed from a JSON object: its content, numeric time, id and a read flag.
 */
package com.brasatix.model;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem implements BaseModel {
    private int time;
    private String content;
    private String id;
    /**
     * Boxed Boolean that starts as false. Parsing never changes it, so only callers mark a message
     * as read.
     */
    public Boolean read=false;
    private void parseField(String name, String value) {
        if (name.equals("content")) {
            content = value;
        } else if (name.equals("time")) {
            time = Integer.parseInt(value);
        }else if(name.equals("timestamp")){
        	time = Integer.parseInt(value);
        }else if(name.equals("id")){
        	id = value;
        }
    }

    public String getContent() {
        return content;
    }

    public void parse(JSONObject json) throws JSONException {
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            String value = json.get(key).toString();
            parseField(key, value);
        }
    }

	public int getTime() {
		return time;
	}

	public String getId() {
		return id;
	}
}
