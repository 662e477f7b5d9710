/*
 * Caches one comment row's seven views so CommentListAdapter looks them up once per inflated row.
 */
package com.brasatix.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {

	TextView idView;
	TextView contentView;
	TextView timeView;
	RatingBar ratingBar;
	
	TextView merchantView;
	TextView pointView;
	
	ImageView imageView;
}
