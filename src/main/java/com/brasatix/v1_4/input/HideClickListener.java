/*
 * Click handler for the hint's own hide button; it hides the discount hint at once.
 */
package com.brasatix.v1_4.input;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final DiscountHintPopup popup;

    HideClickListener(DiscountHintPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.hide();
    }
}
