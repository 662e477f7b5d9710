/*
 * Stores the hot search keyword list as a JSON array under the hotkeyword key and marks which
 * entries are new. saveKeywords compares each incoming name against what getKeywords returns,
 * getKeywords parses the stored JSON or falls back to ten built-in merchant keywords, and
 * hasHotKeyword reports whether any returned entry is new. It reads only the in-memory value, so
 * load() must run first.
 */
package com.brasatix.v1_4.cache;

import android.content.Context;

import com.brasatix.v1_4.entity.Filter;
import com.brasatix.v1_4.entity.TargetType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotKeywordCache extends CachePreference {

    public HotKeywordCache(Context context) {
        super(context, "hotkeyword");
    }

    /**
     * Matches by name only; the type is not compared.
     */
    private boolean containsKeyword(Filter keyword, List<Filter> keywords) {
        for (Filter oldKeyword : keywords ) {
            if (keyword.name.equals( oldKeyword.name) ) {
                return true;
            }
        }
        return false;
    }

    public void saveKeywords(List<Filter> keywords) {
        // With nothing valid cached this returns the defaults, so on a first save any keyword
        // named like a default is marked not new.
        List<Filter> oldKeywords = getKeywords();
        JSONArray array = new JSONArray();
        for (Filter keyword : keywords) {
            Filter newKeyword = keyword.copy();
            newKeyword.isNew = ! containsKeyword(keyword, oldKeywords);
            array.put( newKeyword.toJson() );
        }
        super.save( array.toString() );
    }

    public List<Filter> getKeywords() {
        String json = super.getValue();
        List<Filter> filters = null;

        // A stored empty array still counts as a value, so it yields an empty list, not the
        // defaults.
        if ( hasValue() ) {
            try {
                filters = new ArrayList<Filter>();
                JSONArray array = new JSONArray( json );
                for (int i = 0, count = array.length(); i < count; i++) {
                    JSONObject object = array.getJSONObject( i );
                    Filter keyword = new Filter();
                    keyword.parseJson( object );
                    filters.add( keyword );
                }
                return filters;
            } catch (JSONException e) {
                // Bad JSON wipes the stored entry and falls through to the defaults below.
                clear();
            }
        }

        // Hard code default keywords
        String[][] keywordTexts = new String[][] {
                new String[] { "示例商户一", "merchant", "true" },
                new String[] { "示例商户二", "merchant", "true" },
                new String[] { "示例商户三", "merchant", "true" },
                new String[] { "示例商户四", "merchant", "true" },
                new String[] { "示例商户五", "merchant", "true" },
                new String[] { "示例商户六", "merchant", "true" },
                new String[] { "示例商户七", "merchant", "true" },
                new String[] { "示例商户八", "merchant", "true" },
                new String[] { "示例商户九", "merchant", "true" },
                new String[] { "示例商户十", "merchant", "true" },
        };

        filters = new ArrayList<Filter>();
        for (String[] keywordItem : keywordTexts) {
            Filter keyword = new Filter();
            keyword.name = keywordItem[0];
            // valueOf needs an enum constant spelled exactly merchant, or it throws
            // IllegalArgumentException.
            keyword.type = TargetType.valueOf(keywordItem[1]);
            keyword.isNew = Boolean.valueOf(keywordItem[2]);
            filters.add(keyword);
        }

        return filters;
    }

    public boolean hasHotKeyword() {
        for (Filter keyword : getKeywords()) {
            if (keyword.isNew) {
                return true;
            }
        }
        return false;
    }

}
