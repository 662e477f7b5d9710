/*
 * Hides its DiscountPopup on click; DiscountPopup attaches it to the bubble's hide button.
 */
package com.brasatix.adapter;

import android.view.View;

class DiscountHideListener implements View.OnClickListener{
	
	final DiscountPopup popup;
	
	DiscountHideListener(DiscountPopup popup){
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.hide();
	}
	
}
