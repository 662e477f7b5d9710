/*
 * Parses the payment parameters reply. A result code other than 0 or an unreadable reply calls
 * onError, and the PaymentParams object is passed on even then, unfilled or partly filled.
 */
package com.brasatix.api;

import com.brasatix.error.ApiException;
import com.brasatix.model.PaymentParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParamsRequest extends ApiRequest{

	@Override
	public void onResult(Object result) {
		PaymentParams mPaymentParams = new PaymentParams();
		if(result != null){
			try {
				
				JSONObject jo = new JSONObject(result.toString());
				
				JSONObject res = jo.getJSONObject("mocube_response");
				int code = res.getInt("result");
				if(code != 0){
					// Throwing here lets a non-zero code take the same onError path as a reply
					// that cannot be read.
					throw new ApiException(code);
				}else{
					mPaymentParams.parse(res);
				}
			} catch (JSONException | ApiException e) {
				onError();
			}
		}
		// A null result also reaches this line, passing on a PaymentParams that was never parsed.
		super.onResult(mPaymentParams);
	}
}
