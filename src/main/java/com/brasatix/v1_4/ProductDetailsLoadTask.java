/*
 * Loads one product's details for the product details activity. On success it stores the detail as
 * productInfo, binds it to the views, lays out the price and shows the content. An
 * OAuthRequestException shows the network error view; other failures show the load-error view.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.taldatec.media.OAuthRequestException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.TaskResult;
import com.brasatix.v1_4.entity.ProductDetail;

class ProductDetailsLoadTask extends ErrorHandlingCallback<ProductDetail> {

    final ProductsDetailsActivity activity;

    ProductDetailsLoadTask(ProductsDetailsActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadError();
    }

    @Override
    public void dispatch(TaskResult<ProductDetail> taskResult) {
        super.dispatch(taskResult);
    }

    @Override
    public void onSuccess(ProductDetail detail) {
        // productInfo is set before binding and price layout run.
        activity.productInfo = detail;
        activity.bindProductData();
        activity.setPriceLayout();
        activity.showContent();
    }

    @Override
    public void onError(Throwable ex) {
        if (ex instanceof OAuthRequestException) {

            activity.showNetworkError();
        } else {

            activity.showLoadError();
        }
    }
}
