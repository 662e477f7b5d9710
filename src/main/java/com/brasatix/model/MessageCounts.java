/*
 * Reads unread and expired counters from the mocube_response object of a JSON reply. The result
 * code is checked first, and a non-zero code raises ApiException before any counter is read.
 * Counter keys that are absent leave their field at 0.
 */
package com.brasatix.model;

import java.util.Iterator;

import com.brasatix.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCounts implements BaseModel {
    public int result;
    public int unreadMessages ;
    public int unreadPrizes ;
    public int unreadOrders ;
    public int expiredPrizes ;
    public int expiredOrders  ;

    /**
     * Every counter uses Integer.parseInt, so a non-numeric value throws NumberFormatException.
     * Keys are matched exactly as spelled here, including uread_msg, uread_prize and uread_order.
     */
    private void parseField(String name, String value) {
        if (name.equals("uread_msg")) {
            unreadMessages = Integer.parseInt(value);
        } else if (name.equals("uread_prize")) {
            unreadPrizes = Integer.parseInt(value);
        } else if (name.equals("uread_order")) {
            unreadOrders = Integer.parseInt(value);
        }else if (name.equals("expired_prize")) {
            expiredPrizes = Integer.parseInt(value);
        }else if (name.equals("expired_order")) {
            expiredOrders = Integer.parseInt(value);
        }
    }

    public void parse(String jsonString) throws ApiException ,JSONException{
        JSONObject jsonObject= new JSONObject(jsonString);
        // Throws JSONException if the reply has no mocube_response object or no integer result.
        JSONObject json = jsonObject.getJSONObject("mocube_response");
        result  = json.getInt("result");
        if(result!=0){
        	throw new ApiException(result);
        }
        // result is itself among the keys walked here, but parseField has no branch for it, so it
        // is not reassigned.
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            String value = json.get(key).toString();
            parseField(key,value);
        }

    }
}
