/*
 * Click handler on a merchant row's discount badge; it shows the page's discount hint above the
 * tapped view.
 */
package com.brasatix.v1_4.input;

import android.view.View;

class DiscountClickListener implements View.OnClickListener {
    final MerchantListPage page;

    DiscountClickListener(MerchantListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.discountPopup.show(view);
    }
}
