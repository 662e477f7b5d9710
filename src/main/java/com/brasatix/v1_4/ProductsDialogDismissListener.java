/*
 * Closes the product activity's quantity dialog without starting a purchase.
 */
package com.brasatix.v1_4;

import android.view.View;

class ProductsDialogDismissListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsDialogDismissListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
