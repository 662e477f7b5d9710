/*
 * Caches one hot-goods row's views so HotGoodsAdapter finds them once per inflated row.
 */
package com.brasatix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotGoodsViewHolder {

	TextView nameView;
	TextView buyNumView;
	TextView remainNumView;
	ImageView typeMarkView;
	TextView priceView;
	ImageView imageView;
}
