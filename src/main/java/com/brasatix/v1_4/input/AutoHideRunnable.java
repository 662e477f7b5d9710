/*
 * Runnable that DiscountHintPopup.show posts with a delay; it hides the hint only if the hint is
 * still visible.
 */
package com.brasatix.v1_4.input;

class AutoHideRunnable implements Runnable {
    final DiscountHintPopup popup;

    AutoHideRunnable(DiscountHintPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (this.popup.isShowing())
            this.popup.hide();
    }
}
