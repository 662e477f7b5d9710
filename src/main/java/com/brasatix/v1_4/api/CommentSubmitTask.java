/*
 * Submits an order comment through a LoadingTask, so a progress dialog shows while the request
 * runs and the listener receives the TaskResult.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.brasatix.error.ApiException;

/**
 * 订单评论提交任务
 *
 */
public class CommentSubmitTask extends LoadingTask {

	public CommentSubmitTask(Context context, ResultCallback listener, String waitingText) {
		super(context, listener, waitingText);
	}

	@Override
	protected Object parseResponse(String response) throws ApiException,
			JSONException {
		return parseCommentResponse (response);
	}

	/**
	 * Builds the order.comment.submit parameters and starts the task. All four values go into the
	 * map as given.
	 */
	public void submitComment (String orderId, String comment, String grade) {
		Map params = new HashMap ();

		params.put ("method", "order.comment.submit");
		params.put ("order_id", orderId);
		params.put ("comment", comment);
		params.put ("grade", grade);

		this.execute(new Map[]{params});
	}

	/**
	 * Returns true or throws. A nonzero result inside mocube_response becomes an ApiException, so
	 * a failed submit reaches the listener as an error and never as false.
	 */
	protected Boolean parseCommentResponse (String response) throws ApiException, JSONException {
		JSONObject json = new JSONObject(response);
		JSONObject responseJson = json.getJSONObject("mocube_response");
		checkResult(responseJson);

		return true;
	}
}
