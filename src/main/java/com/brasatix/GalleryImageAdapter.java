/*
 * Supplies square ImageViews to a Gallery from the first row of the owning activity's bitmaps
 * array, so that row must exist before the adapter is queried. The count, the items and the images
 * all read activity.bitmaps[0]. Convert views are reused, and new views get a default background
 * drawable, fit-to-size scaling and 5-pixel padding.
 */
package com.brasatix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

class GalleryImageAdapter extends BaseAdapter {
	private Context context;
	int itemWidth;
	int itemHeight;
	final ImageSwitcherActivity activity;

	public GalleryImageAdapter(ImageSwitcherActivity activity, Context context) {

		this.activity = activity;
		this.context = context;
		int WidthPixels = activity.getWindowManager().getDefaultDisplay()
				.getWidth();

		// Each cell's side is a quarter of the display width: for example, a 480-pixel-wide
		// display gives 120 by 120 cells.
		this.itemHeight = WidthPixels / 4;
		this.itemWidth = WidthPixels / 4;
	}

	@Override
	public int getCount() {
		return activity.bitmaps[0].length;
	}

	@Override
	public Object getItem(int position) {
		return activity.bitmaps[0][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = null;
		if (convertView == null) {
			i = new ImageView(this.context);

			i.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.activity_details_default_img));

			i.setScaleType(ImageView.ScaleType.FIT_XY);

			i.setLayoutParams(new Gallery.LayoutParams(this.itemWidth,
					this.itemHeight));
			i.setPadding(5, 5, 5, 5);
		} else {
			i = (ImageView) convertView;
		}
		// Only a non-null slot sets an image; otherwise the view's current content is left as it
		// is.
		if (activity.bitmaps[0][position] != null) {
			i.setImageBitmap(activity.bitmaps[0][position]);
		}

		return i;
	}
}
