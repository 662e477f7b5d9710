/*
 * Base for single-string caches kept in the app's private SharedPreferences file named after the
 * package: load() copies the stored string into memory, and save, commit and clear write it back
 * or remove the key. getValue and hasValue see only memory, so load() must run first.
 */
package com.brasatix.v1_4.cache;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class CachePreference {

    private Context context;
    private String key;
    private String value;

    public CachePreference( Context context, String key ) {
        this.context = context;
        this.key = key;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences( context.getPackageName(), Context.MODE_PRIVATE );
    }

    public void load() {
        this.value = getPreferences().getString( key, null );
    }

    public void save( String value ) {
        // An empty string is treated like null, so saving it removes the key instead of storing an
        // empty entry.
        if ( value != null && value.length() > 0) {
            this.value = value;
        } else {
            this.value = null;
        }
        commit();
    }

    public void commit() {
        SharedPreferences.Editor editor = getPreferences().edit();
        if ( value != null && value.length() > 0) {
            editor.putString( key, value );
        } else {
            editor.remove( key );
        }
        editor.commit();
    }

    public String getValue() {
        return value;
    }

    public boolean hasValue() {
        return ( value != null && value.length() > 0 );
    }

    public void clear() {
        this.value = null;
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove( key );
        editor.commit();
    }

}
