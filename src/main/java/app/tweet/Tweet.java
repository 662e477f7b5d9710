/*
 * Turns a status JSON object, or an HTTP response read as one, into flat fields plus optional
 * nested user, geo and venue objects. Both constructors go through parseFields, which reads the
 * keys in a fixed order. The first missing or mistyped key stops parsing with a DataException that
 * carries the JSON text. parseList repeats this for each array element.
 */
package app.tweet;

import app.BaseModel;
import app.DataException;
import app.http.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Tweet  extends BaseModel {
    
    private String cursorId;

    private long id;
    private String text;
    private String source;
    private Date createdAt;
    
    private long inReplyToStatusId;
    private long inReplyToUserId;
    private String inReplyToScreenName;
    private String inReplyToStatusText;
    private String inReplyToUserName;
    
    private int retweetCount;

    private boolean isRetweetByUser;
    private long retweetUserId;
    private String retweetUserName;
    private String retweetUserScreenName;
    private Date retweetCreatedAt;
    
    private boolean favorited;
    private Date favoritedAt;
    private int commentsCount;
    
    private long rootInReplyToStatusId;
    private long rootInReplyToUserId;
    private String rootInReplyToScreenName;
    private String rootInReplyToUserName;
    private String rootInReplyToStatusText;

    private GeoPoint geo;
    private Venue venue;
    private User user;
    
    public Tweet(Response response) throws DataException {
        parseFields(response.asJSONObject());
    }

    public Tweet(JSONObject json) throws DataException {
        parseFields(json);
    }

    /**
     * Builds one Tweet per element in index order, and an empty array gives an empty list. The
     * signature declares no checked exception, so JSON and data errors are rethrown through
     * sneakyThrow: callers still get a DataException, though the compiler does not make them catch
     * it.
     */
    public static List parseList(JSONArray array) {
    	try{
    		int size = array.length();
	        List list = new ArrayList(size);
	        for (int i = 0; i < size; i++) {
	            list.add(new Tweet(array.getJSONObject(i)));
	        }
	
	        return list;
    	} catch (JSONException e) {
			throw sneakyThrow(new DataException(e));
    	} catch (DataException e) {
    		throw sneakyThrow(e);
		}
    }

    /**
     * Every scalar key here is required: getLong, getString, getInt and getBoolean throw
     * JSONException when a key is absent, so one missing reply, retweet or root field fails the
     * whole tweet.
     */
    private void parseFields(JSONObject json) throws DataException {
        try {
            id = json.getLong("id");
            source = json.getString("source");
            // The pattern expects day name, month name, day, time, zone and year, and the same
            // pattern is used for all three date keys.
            createdAt =  parseDate(json.getString("created_at"),"EEE MMM dd HH:mm:ss z yyyy");
            text = json.getString("text");
            
            inReplyToStatusId = json.getLong("in_reply_to_status_id");
            inReplyToUserId = json.getLong("in_reply_to_user_id");
            inReplyToScreenName = json.getString("in_reply_to_screen_name");
            
            retweetCount = json.getInt("retweet_count");
            
            commentsCount = json.getInt("comments_count");
            favoritedAt = parseDate(json.getString("favorited_at"),"EEE MMM dd HH:mm:ss z yyyy");
            
            inReplyToStatusText = json.getString("in_reply_to_status_text");
            inReplyToUserName = json.getString("in_reply_to_user_name");
            
            favorited = json.getBoolean("favorited");
            
            cursorId = json.getString("cursor_id");
            
            rootInReplyToStatusId = json.getLong("root_in_reply_to_status_id");
            
            isRetweetByUser = json.getBoolean("is_retweet_by_user");
            retweetUserId = json.getLong("retweet_user_id");
            retweetUserName = json.getString("retweet_user_name");
            retweetUserScreenName = json.getString("retweet_user_screen_name");
            retweetCreatedAt = parseDate(json.getString("retweet_created_at"),"EEE MMM dd HH:mm:ss z yyyy");
            
            rootInReplyToUserId = json.getLong("root_in_reply_to_user_id");
            rootInReplyToScreenName = json.getString("root_in_reply_to_screen_name");
            rootInReplyToUserName = json.getString("root_in_reply_to_user_name");
            rootInReplyToStatusText = json.getString("root_in_reply_to_status_text");
            
            // Unlike the scalar keys, user, geo and venue may be absent or JSON null. isNull is
            // true in both cases, which leaves the field null.
            if (!json.isNull("user")) {
                user = new User(json.getJSONObject("user"));
            }
            
            if (!json.isNull("geo")) {
                geo = new GeoPoint(json.getJSONObject("geo"));
            }
            
            if (!json.isNull("venue")) {
                venue = new Venue(json.getJSONObject("venue"));
            }
            
            
		} catch (JSONException e) {
			// The full JSON text is appended to the message so the error shows which record
			// failed.
			throw new DataException(e.getMessage()+":"+json.toString(),e);
		}
        

    }

    public long getId() {
		return id;
	}

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this rethrows the original object unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to satisfy
        // the compiler.
        throw (T) thrown;
    }
	
}
