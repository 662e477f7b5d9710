package com.brasatix.v1_4.input;

import android.view.View;

/**
 * Handles the close button inside the hint layout.
 */
class HideClickListener implements View.OnClickListener {
    final DiscountHintPopup popup;

    HideClickListener(DiscountHintPopup paramDiscountHintPopup) {
        this.popup = paramDiscountHintPopup;
    }

    @Override
    public void onClick(View paramView) {
        this.popup.hide();
    }
}
