/*
 * Raises the quantity shown in countView by one, up to the limit fixed when the listener is built.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.widget.TextView;

class ProductsIncrementListener implements View.OnClickListener {

    final ProductsDetailsActivity activity;
    final TextView countView;
    final int limit;

    ProductsIncrementListener(ProductsDetailsActivity activity, TextView countView, int limit) {
        this.activity = activity;
        this.countView = countView;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        int count = 0;
        try {
            count = Integer.valueOf(countView.getText().toString());
        } catch (Exception e) {
        }
        // With limit 3, "2" becomes "3" and "3" stays; non-numeric text counts as 0 and becomes
        // "1" when the limit is at least 1.
        if (count + 1 <= limit) {
            countView.setText(String.valueOf(count + 1));
        }
    }

}
