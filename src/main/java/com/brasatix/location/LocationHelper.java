/*
 * Keeps a process-wide LocationManager that init obtains from the given context, plus a log flag
 * copied from AppConfig when the class loads.
 */
package com.brasatix.location;

import android.content.Context;
import android.location.LocationManager;

import com.brasatix.AppConfig;

public class LocationHelper {

    private static boolean logEnabled = AppConfig.logEnabled;

    private static LocationManager locationManager;

    public static void init(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }
}
