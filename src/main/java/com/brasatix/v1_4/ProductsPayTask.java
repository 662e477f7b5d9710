/*
 * Reports the outcome of a product payment whose result is an error code: 0 lets the activity show
 * its purchase success, any other code goes to ApiException.showError, and 332 also replaces the
 * remaining-count text with a fixed string.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;

class ProductsPayTask extends ErrorHandlingCallback<Integer> {

    final ProductsDetailsActivity activity;

    ProductsPayTask(ProductsDetailsActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer errorCode) {

        if (errorCode == 0) {
            activity.showPurchaseSuccess();
        } else {
            ApiException.showError(errorCode);
            if (errorCode == 332) {
                activity.remainNum.setText("剩余0件");
            }
        }
    }
}
