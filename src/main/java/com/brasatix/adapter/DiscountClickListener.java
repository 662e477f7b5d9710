/*
 * On click, shows whichever DiscountPopup the adapter holds at that moment beside the clicked
 * view.
 */
package com.brasatix.adapter;

import android.view.View;

class DiscountClickListener implements View.OnClickListener{
	
	final MerchantListAdapter adapter;
	
	DiscountClickListener(MerchantListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.discountPopup.show(v);
	}
	
}
