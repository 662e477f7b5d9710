/*
 * Caches the recommended banner list as a JSON array under the recommend key. getRecommends
 * returns an empty list when nothing is stored, and returns null after clearing the key when the
 * JSON fails to parse. hasValue counts the cache as usable only if the list is non-empty and every
 * banner has an image url.
 */
package com.brasatix.v1_4.cache;

import android.content.Context;

import com.brasatix.v1_4.entity.Banner;
import com.altevel.app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCache extends CachePreference {

    public RecommendCache(Context context) {
        super( context, "recommend" );
    }

    public void saveRecommends(ArrayList<Banner> banners) {
        JSONArray array = new JSONArray();
        for (Banner banner : banners) {
            array.put( banner.toJson() );
        }
        save(array.toString());
    }

    @Override
    public boolean hasValue() {
        boolean superHasValue = super.hasValue();
        // Because getRecommends clears bad JSON, this check can delete the stored entry as a side
        // effect.
        ArrayList<Banner> banners = getRecommends();

        if ( ! superHasValue || banners == null || banners.size() == 0 ) {
            return false;
        } else {
            // every cached banner must pass the image url check
            for (Banner banner : getRecommends() ) {
                if ( ! StringUtils.isNotEmpty( banner.imgUrl ) ) {
                    return false;
                }
            }
        }
        return true;
    }

    public ArrayList<Banner> getRecommends() {
        ArrayList<Banner> banners = null;

        try {
            banners = new ArrayList<Banner>();
            // super.hasValue is used because the overridden hasValue calls this method and would
            // recurse without end.
            if ( super.hasValue() ) {
                JSONArray array = new JSONArray( getValue() );
                for (int i = 0, count = array.length(); i < count; i++) {
                    JSONObject object = array.getJSONObject( i );
                    Banner banner = new Banner();
                    banner.parseJson( object );
                    banners.add( banner );
                }
            }
        } catch (JSONException e) {
            clear();
            banners = null;
        }

        return banners;
    }

}
