/*
 * Opens the target of a tapped banner, taken from the view's tag: product banners open a detail
 * screen keyed by the banner id, topic banners open a topic page with the banner's title and URL,
 * and other types do nothing.
 */
package com.brasatix.v1_4.nearby;

import android.content.Intent;
import android.view.View;

import com.brasatix.TopicActivity;
import com.brasatix.v1_4.PackageDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.entity.Banner;

class RecommendClickListener implements View.OnClickListener {
	final NearbyActivity activity;

	public RecommendClickListener(NearbyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Banner item = (Banner) v.getTag();
		if ("pro".equalsIgnoreCase(item.type)) {
			// goodsType "6" picks the package detail screen, which still receives the id under the
			// product id extra key.
			if ("6".equals(item.goodsType)) {
				Intent intent = new Intent(activity, PackageDetailsActivity.class);
				intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, item.id);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, ProductsDetailsActivity.class);
				intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, item.id);
				activity.startActivity(intent);
			}
		} else if ("top".equalsIgnoreCase(item.type)) {
			TopicActivity.start(activity, item.title, item.topUrl);
		}
	}
}
