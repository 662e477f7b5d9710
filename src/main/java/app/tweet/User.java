package app.tweet;

import app.BaseModel;
import app.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Author of a Tweet: the id, name and screen_name keys, as the retweet_user_* keys of Tweet.
 */
public class User extends BaseModel {

    private long id;
    private String name;
    private String screenName;

    public User(JSONObject json) throws DataException {
        try {
            id = json.getLong("id");
            name = json.getString("name");
            screenName = json.getString("screen_name");
        } catch (JSONException e) {
            throw new DataException(e.getMessage() + ":" + json.toString(), e);
        }
    }

    public long getId() {
        return id;
    }
}
