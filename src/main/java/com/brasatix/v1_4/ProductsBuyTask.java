/*
 * Reports the outcome of a product purchase whose result is an error code: 0 shows a short success
 * toast, and any other code goes to ApiException.showError.
 */
package com.brasatix.v1_4;

import android.content.Context;
import android.widget.Toast;

import com.brasatix.R;
import com.brasatix.error.ApiException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;

class ProductsBuyTask extends ErrorHandlingCallback<Integer> {
    final ProductsDetailsActivity activity;

    ProductsBuyTask(ProductsDetailsActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer errorCode) {
        if (errorCode == 0) {
            Toast.makeText(activity, R.string.product_details2_buy_success, Toast.LENGTH_SHORT).show();
        } else {
            ApiException.showError(errorCode);
            // Code 332 also replaces the remaining-count text on the page with a fixed string.
            if (errorCode == 332) {
                activity.remainNum.setText("剩余0件");
            }
        }
    }
}
