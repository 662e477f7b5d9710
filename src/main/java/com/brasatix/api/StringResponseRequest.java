/*
 * Sends non-null String results to onStringResult, which by default forwards them unchanged. If it
 * throws an ApiException, that exception is shown through ApiException.showError and passed on.
 * Other results skip onStringResult.
 */
package com.brasatix.api;

import com.brasatix.error.ApiException;

/**
 * 
 * @Description: 自动判断错误的请求
 * @File: StringResponseRequest.java	
 */
public abstract class StringResponseRequest extends ApiRequest {
	
	
	@Override
	public void onResult(Object result) {
		
		if(result != null && result instanceof String){
			try {
				this.onStringResult((String)result);
			} catch (ApiException e) {
				ApiException.showError(e.getCode());
				super.onResult(e);
			}
		}else{
			super.onResult(result);
		}
	}
	
	
	public void onStringResult(String result) throws ApiException {
		super.onResult(result);
	}
}
