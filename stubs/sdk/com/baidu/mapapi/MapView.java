/* Stand-in for the Baidu Map SDK's MapView (outside SDK, not served by any registry): a ViewGroup
 * that keeps a centre and a zoom level and places its child views at the GeoPoints of their
 * MapView.LayoutParams (Web Mercator projection, 256-pixel tiles). It draws no map tiles. */
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
	public static final int MIN_ZOOM = 3;
	public static final int MAX_ZOOM = 18;

	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			requestLayout();
		}
	}

	int setZoom(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		requestLayout();
		return zoom;
	}

	/** World pixel x of a longitude at the current zoom. */
	private double worldX(int lonE6) {
		return (lonE6 / 1E6 + 180.0) / 360.0 * (256.0 * (1 << zoom));
	}

	/** World pixel y of a latitude at the current zoom. */
	private double worldY(int latE6) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latE6 / 1E6))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (256.0 * (1 << zoom));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int x = lp.x;
			int y = lp.y;
			if (lp.point != null) {
				x += (int) Math.round(width / 2.0 + worldX(lp.point.getLongitudeE6()) - worldX(center.getLongitudeE6()));
				y += (int) Math.round(height / 2.0 + worldY(lp.point.getLatitudeE6()) - worldY(center.getLatitudeE6()));
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int hGravity = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vGravity = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (hGravity == Gravity.CENTER_HORIZONTAL) {
				x -= w / 2;
			} else if (hGravity == Gravity.RIGHT) {
				x -= w;
			}
			if (vGravity == Gravity.CENTER_VERTICAL) {
				y -= h / 2;
			} else if (vGravity == Gravity.BOTTOM) {
				y -= h;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0, LayoutParams.TOP_LEFT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, 0, 0, LayoutParams.TOP_LEFT);
	}

	/**
	 * Places a child at a GeoPoint (or, with no point, at x/y pixels of the view), shifted by
	 * x/y pixels and aligned by alignment (Gravity bits; 81, bottom and centre, puts the point at
	 * the middle of the child's bottom edge).
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;

		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			this(width, height, point, 0, 0, alignment);
		}

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
