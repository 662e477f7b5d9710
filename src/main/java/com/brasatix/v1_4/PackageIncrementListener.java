/*
 * Raises the quantity shown in countView by one, up to the limit fixed when the listener is built.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.widget.TextView;

class PackageIncrementListener implements View.OnClickListener {

    final PackageDetailsActivity activity;
    final TextView countView;
    final int limit;

    PackageIncrementListener(PackageDetailsActivity activity, TextView countView, int limit) {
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
        // With limit 5, "4" becomes "5" and "5" stays; non-numeric text counts as 0 and becomes
        // "1" when the limit is at least 1.
        if (count + 1 <= limit) {
            countView.setText(String.valueOf(count + 1));
        }
    }

}
