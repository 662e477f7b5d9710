/*
 * Runnable posted once from DiscountHintPopup's constructor; it hides the hint unconditionally.
 */
package com.brasatix.v1_4.input;

class HideRunnable implements Runnable {
    final DiscountHintPopup popup;

    HideRunnable(DiscountHintPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        this.popup.hide();
    }
}
