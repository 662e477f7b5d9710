/*
 * Hides the given DiscountPopup when run, but only while it is still showing.
 */
package com.brasatix.adapter;

class AutoHideRunnable implements Runnable{

	final DiscountPopup popup;
	
	AutoHideRunnable(DiscountPopup popup){
		this.popup = popup;
	}
	
	@Override
	public void run() {
		if (popup.isShowing()){
			popup.hide();
		}
	}
	
}
