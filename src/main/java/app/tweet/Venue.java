/*
 * Reads a place JSON object into five required text fields and a two-value coordinates array,
 * wrapping any JSON read error in DataException.
 */
package app.tweet;

import app.DataException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue {

    private String name;
    private String address;
    private String city;
    private String province;
    private String state;
	private double[] coordinates = new double[2];

    public Venue(JSONObject json) throws DataException {
        try {
			this.name = json.getString("name");
			this.address = json.getString("address");
			this.city = json.getString("city");
			this.province = json.getString("province");
			this.state = json.getString("state");
	        // The array is fetched once and read at indexes 0 and 1, so an array shorter than two
	        // throws JSONException.
	        JSONArray array = json.getJSONArray("coordinates");
	        this.coordinates[0] = array.getDouble(0);
	        this.coordinates[1] = array.getDouble(1);
		} catch (JSONException ex) {
			throw new DataException(ex);
		}
    }
}
