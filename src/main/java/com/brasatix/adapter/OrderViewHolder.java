/*
 * Holds the views of one flat-mode order row so OrderListAdapter can rebind a recycled row without
 * looking up its views again. The constructor expects a view inflated from order_list_item. The
 * adapter stores the holder as the row's tag and checks for that tag before reusing a row.
 */
package com.brasatix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatix.R;

class OrderViewHolder {

	TextView nameView;
	TextView timeView;
	TextView adView;
	TextView smsView;
	TextView priceView;
	TextView statusView;
	ImageView warningView;
	ImageView iconView;
	ImageButton detailsButton;
	Button useButton;
	Button commentButton;
	
	/**
	 * Shown only when the row's order is selected.
	 */
	View actionBar;

	/** Finds the row's views in an inflated order_list_item. */
	OrderViewHolder(View convertView) {
		nameView = (TextView)convertView.findViewById(R.id.order_name);
		timeView = (TextView)convertView.findViewById(R.id.order_time);
		adView = (TextView)convertView.findViewById(R.id.order_ad);
		smsView = (TextView)convertView.findViewById(R.id.order_sms);
		priceView = (TextView)convertView.findViewById(R.id.order_price);
		statusView = (TextView)convertView.findViewById(R.id.order_status);
		warningView = (ImageView)convertView.findViewById(R.id.order_warning);
		iconView = (ImageView)convertView.findViewById(R.id.order_icon);
		detailsButton = (ImageButton)convertView.findViewById(R.id.detailsImageBut);
		useButton = (Button)convertView.findViewById(R.id.bat_use);
		commentButton = (Button)convertView.findViewById(R.id.bat_comment);
		actionBar = convertView.findViewById(R.id.action_bar);
	}
}
