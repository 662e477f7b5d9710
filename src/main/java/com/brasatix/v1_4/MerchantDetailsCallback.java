/*
 * Connects a details request to the merchant details screen: a successful result is cast to
 * ShopDetail, stored on the activity and rendered before the content view is shown, and failures
 * choose an error view by exception type.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.TaskResult;
import com.brasatix.v1_4.entity.ShopDetail;
import com.taldatec.media.OAuthRequestException;

class MerchantDetailsCallback  extends ErrorHandlingCallback {

    final MerchantsDetailsActivity activity;

    MerchantDetailsCallback( MerchantsDetailsActivity activity, Context context, String actionOnAuthFailure ) {
        super( context, actionOnAuthFailure );
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showError();
    }

    @Override
    public void dispatch( TaskResult message ) {
        super.dispatch( message );
    }

    public void showDetails( ShopDetail merchant ) {
        activity.merchant = merchant;
        activity.showMerchantInfo();
        activity.showContent();
    }

    @Override
    public void onSuccess( Object data ) {
        showDetails( (ShopDetail) data );
    }

    @Override
    public void onError( Throwable e ) {
        // OAuthRequestException picks the network error view; any other throwable, null included,
        // falls to the generic error view.
        if (e instanceof OAuthRequestException) {
            activity.showNetworkError();
        } else {
            activity.showError();
        }
    }

}
