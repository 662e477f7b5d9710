package net.jalvaria.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasatix.widget.DragAbleLayout;

/**
 * A page container with a footer row of indicators, one per page. Children added through addView
 * become pages inside screens, not direct children of this layout.
 */
public abstract class IndexedScreenLayout extends RelativeLayout {
    protected DragAbleLayout screens;
    protected LinearLayout footerBar;
    protected DisplayMetrics metrics;

    public IndexedScreenLayout(Context context) {
        this(context, null);
    }

    public IndexedScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexedScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be set before initFooterBar, since getFooterBarLayoutParams reads the density.
        metrics = context.getResources().getDisplayMetrics();
        // The footer is created first, so its id exists before the container's ABOVE rule refers
        // to it.
        initFooterBar();
        initScreenContainer();
    }

    private void initScreenContainer() {
        screens = new ScreenContainer(this, getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // 8388610 is the footer bar's id, 8388609 the screen container's
        lp.addRule(ABOVE, 8388610);
        screens.setLayoutParams(lp);
        // Page changes reported by the container update the selected indicator.
        screens.setOnScreenChangedListener(new ScreenChangeListener(this));
        screens.setId(8388609);
        addScreen(screens);
    }

    /**
     * Adds a view directly to this layout, using the default layout params
     * if the view has none.
     *
     * @param child The view to add
     * @throws IllegalArgumentException if generateDefaultLayoutParams() returns null
     * @see #generateDefaultLayoutParams()
     */
    private void addScreen(View child) {
        addScreenAt(child, -1);
    }

    /**
     * Adds a view directly to this layout at the specified position, using the default
     * layout params if the view has none.
     *
     * @param child The view to add
     * @param index The position at which to add the view
     * @throws IllegalArgumentException if generateDefaultLayoutParams() returns null
     * @see #generateDefaultLayoutParams()
     */
    private void addScreenAt(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            if (params == null) {
                throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
            }
        }
        addScreenAtWithParams(child, index, params);
    }

    /**
     * Adds a view directly to this layout at the specified position with the given layout params.
     *
     * @param child  The view to add
     * @param index  The position at which to add the view
     * @param params The layout parameters to associate with the child
     */
    private void addScreenAtWithParams(View child, int index, ViewGroup.LayoutParams params) {
        // Calls super to bypass this class's addView overrides. Those forward into screens, which
        // is still null while the footer is being added.
        super.addView(child, index, params);
    }

    /**
     * Adds a view directly to this layout at the default position with the given layout params.
     *
     * @param child  The view to add
     * @param params The layout parameters to associate with the child
     */
    private void addScreenWithParams(View child, ViewGroup.LayoutParams params) {
        addScreenAtWithParams(child, -1, params);
    }

    /**
     * getFooterBarBackground and getFooterBarLayoutParams run from the constructor, before any
     * subclass fields are initialized.
     */
    private void initFooterBar() {
        footerBar = new LinearLayout(getContext());
        footerBar.setBackgroundDrawable(getFooterBarBackground());
        footerBar.setGravity(Gravity.CENTER);
        // Must match the id in the container's ABOVE rule.
        footerBar.setId(8388610);
        addScreenWithParams(footerBar, getFooterBarLayoutParams());
    }

    /**
     * Matches the indicator count to the page count. Indicators belong to pages only by position,
     * so removing a middle page drops the last indicator.
     */
    private void syncIndicators() {
        if (screens.getChildCount() > footerBar.getChildCount()) {
            System.out.println("add index view " + screens.getChildCount() + " : " + footerBar.getChildCount());
            for (int i = footerBar.getChildCount(); i < screens.getChildCount(); i++) {
                footerBar.addView(createIndicatorView(i));
            }
        } else if (screens.getChildCount() < footerBar.getChildCount()) {
            // Removes from the back so the lower indices stay valid during the loop.
            for (int i = footerBar.getChildCount() - 1; i >= screens.getChildCount(); i--) {
                footerBar.removeViewAt(i);
            }
        }
    }

    public abstract View createIndicatorView(int index);

    public abstract void updateIndicatorView(int index, View indicatorView, boolean isSelected);

    /**
     * An index outside the indicator range, e.g. -1, leaves every indicator deselected.
     */
    final void selectIndicator(int index) {
        for (int i = 0; i < footerBar.getChildCount(); i++) {
            updateIndicatorView(i, footerBar.getChildAt(i), i == index);
        }
    }

    /**
     * Every addView variant adds a page to screens and then resyncs the footer.
     */
    @Override
    public void addView(View child) {
        screens.addView(child);
        syncIndicators();
    }

    @Override
    public void addView(View child, int index) {
        screens.addView(child, index);
        syncIndicators();
    }

    @Override
    public void addView(View child, int width, int height) {
        screens.addView(child, width, height);
        syncIndicators();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        screens.addView(child, index, params);
        syncIndicators();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        screens.addView(child, params);
        syncIndicators();
    }

    public void setCurrentScreen(int index) {
        screens.snapToScreen(index);
    }

    public int getCurrentScreen() {
        return screens.getCurScreen();
    }

    protected Drawable getFooterBarBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    protected ViewGroup.LayoutParams getFooterBarLayoutParams() {
        float density = metrics.density;
        // This is 6dp high, e.g. 9px at density 1.5, and sits centered at the bottom.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (6f * density)); //6dip
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        return params;
    }

    public int getScreenCount() {
        return screens.getChildCount();
    }

    @Override
    public void removeAllViews() {
        // The footer empties too, since the page count drops to zero. The current page is not
        // snapped.
        screens.removeAllViews();
        syncIndicators();
    }

    @Override
    public void removeView(View view) {
        // Only pages are searched. A view that isn't a page, including the footer and the
        // container, is silently ignored.
        int target = -1;
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (view == screens.getChildAt(i)) {
                target = i;
                break;
            }
        }
        if (target >= 0) {
            screens.removeViewAt(target);
            syncIndicators();
        }
    }

    @Override
    public void removeViewAt(int index) {
        screens.removeViewAt(index);
        syncIndicators();
        // If the current page was the last or beyond, snap to the new last page. With 3 pages on
        // page 2, removing one snaps to 1; with no pages left, -1 is passed.
        if (screens.getCurScreen() >= screens.getChildCount() - 1) {
            screens.snapToScreen(screens.getChildCount() - 1);
        }
    }

    @Override
    public void removeViews(int start, int count) {
        screens.removeViews(start, count);
        syncIndicators();
        // This uses the same snap rule as removeViewAt.
        if (screens.getCurScreen() >= screens.getChildCount() - 1) {
            screens.snapToScreen(screens.getChildCount() - 1);
        }
    }
}
