/*
 * Fetches a page of comments for a product, shop or order and turns each entry under
 * comments.comment into a Comment. getComments builds the parameter map and passes it to execute.
 * parseResponse forwards the reply to parseData, which unwraps mocube_response and runs
 * checkResult before it builds the list.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.entity.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsApi extends LoadingTask {

    public CommentsApi(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected Object parseResponse(String response) throws ApiException, JSONException {
        return parseData(response);
    }

    public void getComments(String id, String offset, String limit, String timestamp, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "comments.get");
        // type picks the key that carries id: 0 gives product_id, 1 gives shop_id, and any other
        // value gives order_id.
        if (type == 0) {
            params.put("product_id", id);
        } else if (type == 1) {
            params.put("shop_id", id);
        } else {
            params.put("order_id", id);
        }
        // The string "0" stands for no offset or no timestamp, so that key is left out. For
        // example, getComments("42", "0", "20", "0", 1) sends only method, shop_id=42 and
        // page_size=20.
        if (!"0".equals(offset)) {
            params.put("offset", offset);
        }
        params.put("page_size", limit);
        if (!"0".equals(timestamp)) {
            params.put("timestamp", timestamp);
        }
        execute(params);
    }

    protected ArrayList parseData(String response) throws ApiException, JSONException {
        JSONObject json = new JSONObject(response).getJSONObject("mocube_response");
        checkResult(json);
        ArrayList items = new ArrayList();
        JSONArray array = json.getJSONObject("comments").getJSONArray("comment");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Comment entity = new Comment();
            entity.parseJson(obj);
            items.add(entity);
        }
        return items;
    }
}
