/*
 * Drop-down category picker anchored under a view. Tapping the anchor toggles a ListView of
 * category names and a dimming mask view, and picking a row updates the title text and calls the
 * client's listener. The views are built by a runnable posted from the constructor, so
 * setCategories must be called before that runnable runs. A static list of weak references tracks
 * every instance, so opening one list closes the others and the back key can close any open list.
 */
package com.brasatix.v1_4.input;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CategoryDropdown {
    Activity activity;
    private View anchorView;
    private int backgroundRes;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private ScaleAnimation hideAnimation;
    private ScaleAnimation showAnimation;
    private TextView titleView;
    private View maskView;
    private RelativeLayout container;
    String[] categories;
    int selectedIndex;
    private BaseAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    private DisplayMetrics metrics;
    private ListView listView;
    /**
     * Shared by all instances. Weak references let collected dropdowns drop out, and the
     * constructor prunes cleared entries after each registration.
     */
    private static ArrayList openDropdowns = new ArrayList();

    public CategoryDropdown(Activity activity, View anchorView, TextView titleView,
            View maskView, int backgroundRes) {
        this.metrics = new DisplayMetrics();

        this.adapter = new CategoryDropdownAdapter(this);
        this.activity = activity;
        this.anchorView = anchorView;
        this.titleView = titleView;
        this.maskView = maskView;
        this.backgroundRes = backgroundRes;
        anchorView.setClickable(true);
        anchorView.setOnClickListener(new DropdownToggleClickListener(this));
        // Deferred until the anchor is attached and laid out, because createViews reads the
        // anchor's on-screen position.
        this.anchorView.post(new ShowDropdownRunnable(this));
        openDropdowns.add(new WeakReference(this));
        // drop references to dropdowns that have been collected
        ArrayList<WeakReference> clearedRefs = new ArrayList();
        Iterator openIterator = openDropdowns.iterator();
        while (openIterator.hasNext()) {
            WeakReference ref = (WeakReference) openIterator.next();
            if (ref.get() == null)
                clearedRefs.add(ref);
        }
        // Removal happens after the scan because removing from openDropdowns inside its own
        // iterator loop would throw ConcurrentModificationException.
        Iterator clearedIterator = clearedRefs.iterator();
        while (clearedIterator.hasNext()) {
            openDropdowns.remove((WeakReference) clearedIterator.next());
        }
    }

    /**
     * Runs once, from ShowDropdownRunnable. Until then listView and the animations are null, so
     * isListShowing, showList and hideList must not be called earlier. The list starts GONE inside
     * a full-window RelativeLayout laid over the content.
     */
    final void createViews() {
        activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        container = new RelativeLayout(this.activity);
        listView = new ListView(this.activity);
        listView.setVisibility(View.GONE);
        // ListView.setAdapter asks the adapter for its count here, so categories must already be
        // set.
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(Color.WHITE);
        listView.setBackgroundResource(this.backgroundRes);
        container.addView(listView, computeListLayout());
        activity.getWindow().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        // Only the height scales, from 0 to 1, pivoted at the top-left, so the list grows downward
        // from its top edge; the hide animation shrinks it back up.
        this.showAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        this.hideAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F);
        this.showAnimation.setDuration(200L);
        this.hideAnimation.setDuration(200L);
        // Animations do not change visibility, so after the hide animation the list would snap
        // back and stay VISIBLE. This listener calls hideList(false) at the end to set it GONE.
        this.hideAnimation.setAnimationListener(new DropdownAnimationListener(this));
        this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeInAnimation.setDuration(200L);
        this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.fadeOutAnimation.setDuration(200L);
    }

    void showList(boolean animate) {
        // Hides every registered list, this one included, without animation. The check below
        // therefore finds this list hidden and shows it again.
        hideOtherDropdowns();
        if (!isListShowing()) {
            listView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            if (animate) {
                listView.startAnimation(this.showAnimation);
                maskView.startAnimation(this.fadeInAnimation);
            }
        }
        // While the list is open, a tap on the mask closes it; hideList turns clickability off
        // again.
        maskView.setClickable(true);
        maskView.setOnClickListener(new DropdownMaskClickListener(this));

    }

    /**
     * Only the first press of KEYCODE_BACK counts, not auto-repeats. Returns true when
     * any open list was closed, so the caller can consume the key.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean closed;
        if ((keyCode != KeyEvent.KEYCODE_BACK) || (event.getRepeatCount() != 0))
            closed = false;
        else {
            closed = false;
            Iterator iterator = openDropdowns.iterator();
            while (iterator.hasNext()) {
                WeakReference ref = (WeakReference) iterator.next();
                // Skips collected references and lists that are already hidden. Every open list is
                // closed, not just the first one found.
                if ((ref.get() == null) || (!((CategoryDropdown) ref
                        .get()).isListShowing())) {
                    continue;
                }
                ((CategoryDropdown) ref.get()).hideList(true);
                closed = true;
            }
        }

        return closed;
    }

    private RelativeLayout.LayoutParams computeListLayout() {
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Measured from the visible frame's top, so the status bar is excluded. Example: anchor at
        // window y 200, frame top 50, anchor height 80 and density 2 give topMargin 150 + 80 - 50
        // = 180 and side margins of 20 px.
        int anchorTop = location[1] - frame.top;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int sideMargin = (int) (10.0F * displayMetrics.density);
        int topMargin = anchorTop + anchorView.getHeight() - (int) displayMetrics.density * 25;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = sideMargin;
        layoutParams.rightMargin = sideMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = 0;

        return layoutParams;
    }

    /**
     * With animation, the list and mask stay VISIBLE until DropdownAnimationListener finishes the
     * hide by calling this with animate false.
     */
    final void hideList(boolean animate) {
        if (isListShowing()) {
            if (animate) {
                listView.startAnimation(this.hideAnimation);
                maskView.startAnimation(this.fadeOutAnimation);
            } else {
                listView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }
        }
        maskView.setClickable(false);
    }

    private void hideOtherDropdowns() {
        Iterator iterator = openDropdowns.iterator();
        while (iterator.hasNext()) {
            WeakReference ref = (WeakReference) iterator.next();
            if (ref.get() != null)
                ((CategoryDropdown) ref.get()).hideList(false);
        }
    }

    final boolean isListShowing() {
        return listView.getVisibility() == View.VISIBLE;
    }

    /**
     * index must fall within categories. The adapter refresh moves the check mark and highlight
     * color to the new row; the client listener is not called from here.
     */
    public void selectItem(int index) {
        titleView.setText(this.categories[index]);
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    /**
     * Must be set before the first row tap, because CategoryItemClickListener calls it without a
     * null check.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Stored as given. The adapter reads this array directly and is not refreshed here.
     */
    public void setCategories(String[] categories) {
        this.categories = categories;
    }

}
