/*
 * Holds a server response body as text; asJSONObject parses it anew on each call, and a body that
 * isn't a JSON object throws DataException with the body appended.
 */
package app.http;

import app.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server response body.
 */
public class Response {

	private final String body;

	public Response(String body) {
		this.body = body;
	}

	public String asString() {
		return body;
	}

	public JSONObject asJSONObject() throws DataException {
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			throw new DataException(e.getMessage() + ":" + body, e);
		}
	}
}
