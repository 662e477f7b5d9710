/*
 * Leaves only onSuccess to subclasses. onStart does nothing, and every error goes to
 * ApiErrorHelper.showError with the context and fallback message fixed at construction.
 */
package com.brasatix.v1_4.api;

import android.content.Context;

/**
 * 统一处理ApiException异常信息生成异常提示框的ResultCallback增强
 */
public abstract class ErrorHandlingCallback<T> extends ResultCallback<T> {

	private Context context;
	private String defaultMessage;

	public ErrorHandlingCallback(Context context, String defaultMessage) {
		super();
		this.context = context;
		this.defaultMessage = defaultMessage;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(Throwable error) {
		ApiErrorHelper.showError(context, error, defaultMessage);
	}

}
