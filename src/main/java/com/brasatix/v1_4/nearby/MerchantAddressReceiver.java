/*
 * Forwards each address-update broadcast to the merchant list's locator, which reads the district
 * and street extras; registered in onResume and unregistered in onPause.
 */
package com.brasatix.v1_4.nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MerchantAddressReceiver extends BroadcastReceiver {
    final MerchantListActivity activity;
    
    MerchantAddressReceiver(MerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.addressLocator.handleAddressIntent(intent);
    }
}
