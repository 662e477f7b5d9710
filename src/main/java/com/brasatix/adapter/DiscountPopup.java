/*
 * Shows an explanation bubble next to a tapped discount label and hides it again. The constructor
 * inflates the bubble into a full-screen RelativeLayout laid over the activity's content, leaves
 * it invisible, and posts a HideRunnable that sets it to GONE. show makes the bubble visible,
 * moves it beside the anchor through positionNear, and schedules AutoHideRunnable. hide, the
 * bubble's own hide button and that timer all set it to GONE.
 */
package com.brasatix.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brasatix.R;

/**
 * 注释: 商家列表折扣说明气泡弹窗.
 */
class DiscountPopup {

	private Activity activity;
	private View popupView;
	private RelativeLayout container;
	private int topOffset;
	private int width;
	/**
	 * Kept in a field so that show can cancel the hide it posted the time before.
	 */
	private Runnable autoHide = new AutoHideRunnable(this);
	/**
	 * Filled with the screen density in the constructor; positionNear uses it to turn its 8dp
	 * nudges into pixels.
	 */
	DisplayMetrics metrics = new DisplayMetrics(); 
	
	public DiscountPopup(Activity activity, int topOffset, int width) {
		super();
		this.topOffset = topOffset;
		this.width = width;
		this.activity = activity;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		container = new RelativeLayout(activity);
		
		popupView = View.inflate(activity, R.layout.v1_4_merchant_discount_introduce, null);
		popupView.findViewById(R.id.btn_hide).setOnClickListener(new DiscountHideListener(this));
		popupView.setVisibility(View.INVISIBLE);
		container.addView(popupView);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		activity.getWindow().addContentView(container, params);
		
		popupView.post(new HideRunnable(this));
	}
	
	private void positionNear(View anchor){
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// getLocationInWindow counts from the top of the window, so this height is subtracted to
		// get a margin inside the overlay, which sits below the status bar.
		int statusBarHeight = rect.top;
		
		int [] location = new int[2];
		anchor.getLocationInWindow(location);
		int anchorLeft = location[0];
		int anchorTop = location[1];
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Example with density 2, anchor top 500, status bar 50 and topOffset 100: top = 500 - 50
		// - 100 + 16 = 366.
		int top = anchorTop - statusBarHeight - topOffset + (int)(8 * metrics.density);
		// The left edge sits half of width plus 8dp left of the anchor; anchor left 300, width 200
		// and density 2 give 300 - 100 - 16 = 184.
		int left = anchorLeft - width / 2 - (int)(8 * metrics.density);
		params.topMargin = top;
		params.leftMargin = left;
		popupView.setLayoutParams(params);
	}
	
	public void hide(){
		popupView.setVisibility(View.GONE);
	}
	
	public void show(View anchor){
		popupView.setVisibility(View.VISIBLE);
		positionNear(anchor);
		// After 2 seconds the popup is hidden, but only if it is still showing. A hide still
		// pending from an earlier show is dropped first.
		popupView.removeCallbacks(autoHide);
		popupView.postDelayed(autoHide, 2000);
	}
	
	public boolean isShowing(){
		return popupView != null && popupView.getVisibility() == View.VISIBLE;
	}
	
}
