/*
 * Routes PopularTicketsApi results into TicketListActivity. A non-empty list is stored in
 * activity.tickets and rendered as rows, and an empty one shows the no-data view. Errors pick the
 * network or generic error view before deferring to ErrorHandlingCallback.
 */
package com.brasatix.v1_4.movie;

import android.content.Context;

import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.entity.Ticket;
import com.taldatec.media.OAuthRequestException;

import java.util.ArrayList;

class TicketLoadCallback extends ErrorHandlingCallback {
	final TicketListActivity activity;
	
	TicketLoadCallback(TicketListActivity activity, Context context, String message) {
		super(context, message);
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.showNoData();
		super.onStart();
	}
	
	@Override
	public void onSuccess(Object data) {
		onTicketsLoaded((ArrayList<Ticket>) data);
	}
	
	@Override
	public void onError(Throwable e) {
		if (e instanceof OAuthRequestException) {
			activity.showNetworkError();
		} else {
			activity.showError();
		}
		super.onError(e);
	}
	
	/**
	 * The size check means a zero-length result never replaces tickets or adds rows.
	 */
	public void onTicketsLoaded(ArrayList<Ticket> output) {
		if (output.size() > 0) {
			activity.tickets = output;
			activity.addTicketViews();
			activity.showContent();
		} else {
			activity.showNoData();
		}
	}
}
