package com.brasatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: every child is one screen as wide as this layout. Dragging moves the pages,
 * and on release they snap to a screen; the OnScreenChangedListener hears each change of screen.
 */
public class DragAbleLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private OnScreenChangedListener listener;
	private int curScreen;
	private float lastX;
	private boolean dragging;

	public DragAbleLayout(Context context) {
		this(context, null);
	}

	public DragAbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangedListener(OnScreenChangedListener listener) {
		this.listener = listener;
	}

	public int getCurScreen() {
		return curScreen;
	}

	/** Shows the screen at once, without scrolling to it. */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scroller.forceFinished(true);
		scrollTo(whichScreen * getWidth(), 0);
		changeScreen(whichScreen);
	}

	/** Scrolls to the screen; an index outside the pages is brought to the nearest one. */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int dx = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 400);
		invalidate();
		changeScreen(whichScreen);
	}

	private void changeScreen(int whichScreen) {
		if (whichScreen != curScreen) {
			curScreen = whichScreen;
			if (listener != null)
				listener.onScreenChanged(whichScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (scroller.isFinished())
			scrollTo(curScreen * width, 0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the first or last page the drag stops, or with bounce goes a third further.
			int edge = listener == null || listener.isBounceEnabled() ? width / 3 : 0;
			int x = getScrollX() + (int) (lastX - ev.getX());
			x = Math.max(-edge, Math.min(x, (getChildCount() - 1) * width + edge));
			scrollTo(x, 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int target = width == 0 ? curScreen : (getScrollX() + width / 2) / width;
			if (listener == null || listener.isSnapEnabled()) {
				if (velocity > SNAP_VELOCITY && curScreen > 0)
					target = curScreen - 1;
				else if (velocity < -SNAP_VELOCITY)
					target = curScreen + 1;
			}
			snapToScreen(target);
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
