/*
 * Loads the package detail for the package details activity. On success it stores the detail on
 * the activity and then has it show the price, goods, buy button, header and content, in that
 * order. An OAuthRequestException shows the network error view; other failures show the
 * load-failed view.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.taldatec.media.OAuthRequestException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.TaskResult;
import com.brasatix.v1_4.entity.ProductDetail;

class PackageDetailsLoader extends ErrorHandlingCallback<ProductDetail> {

    final PackageDetailsActivity activity;

    PackageDetailsLoader(PackageDetailsActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadFailed();
    }

    @Override
    public void dispatch(TaskResult<ProductDetail> taskResult) {
        super.dispatch(taskResult);
    }

    @Override
    public void onSuccess(ProductDetail detail) {
        // The detail is stored before any of the show calls run.
        activity.detail = detail;
        activity.showPriceInfo();
        activity.showGoodItems();
        activity.showBuyButton();
        activity.showPackageHeader();
        activity.showContent();
    }

    @Override
    public void onError(Throwable ex) {
        if (ex instanceof OAuthRequestException) {

            activity.showNetworkError();
        } else {

            activity.showLoadFailed();
        }
    }
}
