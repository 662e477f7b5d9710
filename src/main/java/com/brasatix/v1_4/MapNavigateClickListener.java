/*
 * On a tap, shows the map popup for the given store location, labelled with its name and placed at
 * its latitude and longitude, with null as the last argument.
 */
package com.brasatix.v1_4;

import android.view.View;

import com.brasatix.model.StoreLocation;

class MapNavigateClickListener implements View.OnClickListener {

    final MapForMerchantShowActivity activity;
    final StoreLocation marker;

    MapNavigateClickListener(MapForMerchantShowActivity activity, StoreLocation marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup(v, marker.getName(), marker.getLatitude(), marker.getLongitude(), null);
    }
}
