package com.brasatix.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the single-order row's views. Main-order rows do not use it.
 */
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
	 * The action bar is shown only while the row's order is selected.
	 */
	View actionBar;
}
