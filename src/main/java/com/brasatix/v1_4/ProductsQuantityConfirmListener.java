/*
 * Confirms the product quantity dialog: dismisses it first, then buys the count from countView.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.widget.TextView;

class ProductsQuantityConfirmListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;
    final TextView countView;

    ProductsQuantityConfirmListener(ProductsDetailsActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // countView must hold a decimal integer, since Integer.valueOf throws
        // NumberFormatException otherwise.
        activity.buyProduct(Integer.valueOf(countView.getText().toString()));
    }

}
