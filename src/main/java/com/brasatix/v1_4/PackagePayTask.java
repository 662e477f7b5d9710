/*
 * Handles a package payment result: a code of 0 opens the purchase success dialog, and any other
 * code is handed to ApiException.showError.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.brasatix.error.ApiException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;

class PackagePayTask extends ErrorHandlingCallback {
	final PackageDetailsActivity activity;

	PackagePayTask( PackageDetailsActivity activity, Context context, String actionOnAuthFailure ) {
		super( context, actionOnAuthFailure );
		this.activity = activity;
	}

	@Override
	public void onSuccess( Object data ) {
		// The success payload is expected to be an Integer result code.
		handleResult((Integer) data);
	}

	public void handleResult( Integer code ) {
		if (code == 0){
			activity.showPurchaseSuccessDialog();
		} else {
			ApiException.showError(code);
		}
	}

}
