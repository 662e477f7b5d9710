/*
 * Caches a history row's delete icon and text view as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.brasatix.v1_4.discovery;

import android.widget.ImageView;
import android.widget.TextView;

public final class SearchHistoryViewHolder {

	final SearchActivity activity;

	public SearchHistoryViewHolder (SearchActivity activity){
		this.activity = activity;
	}

	public ImageView icon;
	public TextView text;
}
