package app.tweet;

import app.BaseModel;
import app.DataException;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Lighter form of Tweet that reads only id, source, text, creation date and the truncated flag.
 */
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
		// A JSONException is printed rather than thrown, so fields after the failing key keep
		// their Java defaults.
		try {
			id = json.getLong("id");
			source = json.getString("source");
			text = json.getString("text");
			createdAt = parseDate(json.getString("created_at"),"EEE MMM dd HH:mm:ss z yyyy");
			truncated = json.getBoolean("truncated");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
