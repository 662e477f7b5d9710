/*
 * Reads a point JSON object into its type string and its first two coordinates, wrapping any JSON
 * read error, including a coordinates array shorter than two, in DataException.
 */
package app.tweet;

import app.DataException;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoPoint {

	private double[] coordinates = new double[2];
	private String type;
	
    public GeoPoint(JSONObject json) throws DataException {
        try {
			this.type = json.getString("type");
			this.coordinates[0] = json.getJSONArray("coordinates").getDouble(0);
			this.coordinates[1] = json.getJSONArray("coordinates").getDouble(1);
		} catch (JSONException ex) {
			throw new DataException(ex);
		}
    }
}
