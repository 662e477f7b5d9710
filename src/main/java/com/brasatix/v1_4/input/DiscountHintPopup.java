/*
 * Floating hint laid over the activity's whole window and placed just above whichever view was
 * tapped. It is inflated invisible and then hidden by a posted runnable. It can be closed by its
 * own hide button, by a pending auto-hide runnable, or by the page calling hide.
 */
package com.brasatix.v1_4.input;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brasatix.R;

class DiscountHintPopup {

    private View hintView;
    private RelativeLayout container;
    DisplayMetrics metrics = new DisplayMetrics();
    private Activity activity;
    private Runnable autoHide = new AutoHideRunnable(this);

    public DiscountHintPopup(Activity activity) {
        this.activity = activity;

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        container = new RelativeLayout(activity);
        hintView = View.inflate(activity, R.layout.v1_4_merchant_discount_introduce, null);
        hintView.findViewById(R.id.btn_hide).setOnClickListener(new HideClickListener(this));
        // INVISIBLE rather than GONE, so the view is measured in the first layout pass and has a
        // width and height when positionAbove first reads them.
        hintView.setVisibility(View.INVISIBLE);
        container.addView(hintView);

        activity.getWindow().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after that layout pass and sets the view GONE until the first show.
        hintView.post(new HideRunnable(this));
    }

    private void positionAbove(View anchor) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int frameTop = frame.top;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example with density 2, anchor at window position (300, 500), frame top 50 and a 200 by
        // 100 hint: top = 500 - 50 - 100 + 16 = 366 and left = 300 - 100 - 16 = 184. The hint's
        // bottom edge then sits 16 px below the anchor's top.
        int top = anchorY - frameTop - hintView.getHeight() + (int) (8.0F * metrics.density);
        int left = anchorX - hintView.getWidth() / 2 - (int) (8.0F * metrics.density);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        hintView.setLayoutParams(layoutParams);
    }

    public void hide() {
        hintView.setVisibility(View.GONE);
    }

    public void show(View anchor) {
        hintView.setVisibility(View.VISIBLE);
        positionAbove(anchor);
        // Auto-hides after 2 s unless something has already hidden it. A hide still pending from
        // an earlier show is dropped first.
        hintView.removeCallbacks(autoHide);
        hintView.postDelayed(autoHide, 2000L);
    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return (hintView != null) && (hintView.getVisibility() == View.VISIBLE);
    }

}
