/*
 * Lowers the quantity shown in countView by one, never below 1.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.widget.TextView;

class ProductsDecrementListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;
    final TextView countView;

    ProductsDecrementListener(ProductsDetailsActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        int count = 0;
        try {
            count = Integer.valueOf(countView.getText().toString());
        } catch (Exception e) {
        }
        // Unparseable text leaves count at 0; "3" becomes "2", while "1" or non-numeric text stay
        // unchanged.
        if (count - 1 > 0) {
            countView.setText(String.valueOf(count - 1));
        }
    }

}
