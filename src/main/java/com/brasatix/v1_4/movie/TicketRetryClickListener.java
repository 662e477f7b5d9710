/*
 * Retry handler for the ticket list: each click calls requestTickets and sends a new request.
 */
package com.brasatix.v1_4.movie;

import android.view.View;

class TicketRetryClickListener implements View.OnClickListener {
	final TicketListActivity activity;
	
	TicketRetryClickListener(TicketListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestTickets();
	}
}
