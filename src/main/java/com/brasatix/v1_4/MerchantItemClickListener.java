/*
 * Opens the details screen for a tapped merchant row, using that row's id and type.
 */
package com.brasatix.v1_4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {

	final MerchantListLoadTask owner;

    MerchantItemClickListener( MerchantListLoadTask owner ) {
	    this.owner = owner;
    }

    @Override
	public void onItemClick( AdapterView parent, View view, int position, long id ) {
		// The click position indexes activity.merchants directly, so the adapter rows must match
		// that list one to one.
		Intent intent = MerchantsDetailsActivity.newIntent(owner.activity, owner.activity.merchants.get( position ).merchantId,
                owner.activity.merchants.get( position ).type);
		owner.activity.startActivity( intent );
	}
}
