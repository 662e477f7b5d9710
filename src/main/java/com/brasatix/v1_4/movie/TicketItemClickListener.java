/*
 * Opens product details for one ticket row. createTicketView attaches one instance per row, and
 * each click passes that ticket's id with product type "movie".
 */
package com.brasatix.v1_4.movie;

import android.content.Intent;
import android.view.View;

import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.entity.Ticket;

class TicketItemClickListener implements View.OnClickListener {
	final TicketListActivity activity;
	final Ticket ticket;
	
	TicketItemClickListener(TicketListActivity activity, Ticket ticket) {
		this.activity = activity;
		this.ticket = ticket;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProductsDetailsActivity.class);
		intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, ticket.id);
		intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_TYPE, "movie");
		activity.startActivity(intent);
	}
}
