/*
 * Reads a short status JSON object into id, source, text, creation date and truncated flag, all of
 * them required keys; any JSON error becomes a DataException carrying the JSON text.
 */
package app.tweet;

import app.BaseModel;
import app.DataException;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class TweetSummary extends BaseModel {

    private long id;
    private String text;
    private String source;
    private boolean truncated;
    private Date createdAt;

    public TweetSummary(JSONObject json) throws DataException {
        parseFields(json);
    }

    private void parseFields(JSONObject json) throws DataException {
		// A missing or unreadable key throws DataException, as in Tweet.
		try {
			id = json.getLong("id");
			source = json.getString("source");
			text = json.getString("text");
			// Uses the same date pattern as Tweet, so both accept the same created_at format.
			createdAt = parseDate(json.getString("created_at"),"EEE MMM dd HH:mm:ss z yyyy");
			truncated = json.getBoolean("truncated");
			
		} catch (JSONException e) {
			throw new DataException(e.getMessage() + ":" + json.toString(), e);
		}
    }
}
