/*
 * Hides its DiscountPopup unconditionally; DiscountPopup posts it once after construction.
 */
package com.brasatix.adapter;

class HideRunnable implements Runnable{

	final DiscountPopup popup;
	
	HideRunnable(DiscountPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void run() {
		popup.hide();
	}
	
}
