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

/**
 * Drop-down category list shown under an anchor view, with a dimming mask behind it. All instances
 * are tracked so that only one is open at a time.
 */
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
     * Weak references let dropdowns of finished screens be collected. Cleared entries are pruned
     * each time a new dropdown is created.
     */
    private static ArrayList openDropdowns = new ArrayList();

    /**
     * The last View is the mask shown behind the list. The int is the list background resource.
     */
    public CategoryDropdown(Activity paramActivity, View paramView, TextView paramTextView1,
            View paramTextView2, int paramInt) {
        this.metrics = new DisplayMetrics();

        this.adapter = new CategoryDropdownAdapter(this);
        this.activity = paramActivity;
        this.anchorView = paramView;
        this.titleView = paramTextView1;
        maskView = paramTextView2;
        this.backgroundRes = paramInt;
        paramView.setClickable(true);
        paramView.setOnClickListener(new DropdownToggleClickListener(this));
        // Views are built after the anchor has been laid out, because computeListLayout needs its
        // position and height.
        this.anchorView.post(new ShowDropdownRunnable(this));
        openDropdowns.add(new WeakReference(this));
        // drop references to dropdowns that have been collected
        ArrayList<WeakReference> localArrayList2 = new ArrayList();
        Iterator localIterator2 = openDropdowns.iterator();
        while (localIterator2.hasNext()) {
            WeakReference localWeakReference = (WeakReference) localIterator2.next();
            if (localWeakReference.get() == null)
                localArrayList2.add(localWeakReference);
        }
        Iterator localIterator1 = localArrayList2.iterator();
        while (localIterator1.hasNext()) {
            openDropdowns.remove((WeakReference) localIterator1.next());
        }
    }

    final void createViews() {
        activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        container = new RelativeLayout(this.activity);
        listView = new ListView(this.activity);
        listView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(Color.WHITE);
        listView.setBackgroundResource(this.backgroundRes);
        // Layout is computed once here and is not updated if the anchor moves later.
        container.addView(listView, computeListLayout());
        activity.getWindow().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        // Scales only Y from 0 to 1, pivoting at the top-left, so the list grows downward from its
        // top edge.
        this.showAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        // This hide animation's listener sets the list GONE when it ends. Until then isListShowing
        // stays true.
        this.hideAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F);
        this.showAnimation.setDuration(200L);
        this.hideAnimation.setDuration(200L);
        this.hideAnimation.setAnimationListener(new DropdownAnimationListener(this));
        this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        this.fadeInAnimation.setDuration(200L);
        this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.fadeOutAnimation.setDuration(200L);
    }

    void showList(boolean paramBoolean) {
        // This instance is hidden as well, so the list is shown again from the GONE state below.
        hideOtherDropdowns();
        if (!isListShowing()) {
            listView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            if (paramBoolean) {
                listView.startAnimation(this.showAnimation);
                maskView.startAnimation(this.fadeInAnimation);
            }
        }
        // The mask becomes a tap-outside area that closes the list.
        maskView.setClickable(true);
        maskView.setOnClickListener(new DropdownShowClickListener(this));

    }

    /**
     * Only the first press of KEYCODE_BACK counts, not auto-repeats. Returns true when
     * any open list was closed, so the caller can consume the key.
     */
    public static boolean onBackKey(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool;
        if ((paramInt != KeyEvent.KEYCODE_BACK) || (paramKeyEvent.getRepeatCount() != 0))
            bool = false;
        else {
            bool = false;
            Iterator localIterator = openDropdowns.iterator();
            while (localIterator.hasNext()) {
                WeakReference localWeakReference = (WeakReference) localIterator.next();
                if ((localWeakReference.get() == null) || (!((CategoryDropdown) localWeakReference
                        .get()).isListShowing())) {
                    continue;
                }
                ((CategoryDropdown) localWeakReference.get()).hideList(true);
                bool = true;
            }
        }

        return bool;
    }

    private RelativeLayout.LayoutParams computeListLayout() {
        int[] arrayOfInt = new int[2];
        this.anchorView.getLocationInWindow(arrayOfInt);
        Rect localRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int i = localRect.top;
        int j = arrayOfInt[1];
        // Anchor top measured from the visible frame top rather than the window top.
        int k = j - i;
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        // 10dp side margins. For example, density 2 gives 20px.
        int m = (int) (10.0F * localDisplayMetrics.density);
        // Density is truncated to an int before multiplying, so 1.5 gives 25px and 2.0 gives 50px.
        // For example, with density 2, anchor y 200, frame top 50 and height 96, top = 150+96-50 =
        // 196.
        int i3 = k + anchorView.getHeight() - (int) localDisplayMetrics.density * 25;
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.leftMargin = m;
        localLayoutParams.rightMargin = m;
        localLayoutParams.topMargin = i3;
        localLayoutParams.bottomMargin = 0;

        return localLayoutParams;
    }

    /**
     * With animation, visibility changes only when the animation ends, through
     * DropdownAnimationListener.
     */
    final void hideList(boolean paramBoolean) {
        if (isListShowing()) {
            if (paramBoolean) {
                listView.startAnimation(this.hideAnimation);
                maskView.startAnimation(this.fadeOutAnimation);
            } else {
                listView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }
        }
        // Runs even when the list was already hidden, so the mask stops catching taps.
        maskView.setClickable(false);
    }

    private void hideOtherDropdowns() {
        Iterator localIterator = openDropdowns.iterator();
        while (localIterator.hasNext()) {
            WeakReference localWeakReference = (WeakReference) localIterator.next();
            if (localWeakReference.get() != null)
                ((CategoryDropdown) localWeakReference.get()).hideList(false);
        }
    }

    final boolean isListShowing() {
        return listView.getVisibility() == View.VISIBLE;
    }

    public void selectItem(int paramInt) {
        // Requires setCategories first. An index outside the array throws.
        titleView.setText(this.categories[paramInt]);
        selectedIndex = paramInt;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener) {
        itemClickListener = paramOnItemClickListener;
    }

    public void setCategories(String[] paramArrayOfString) {
        categories = paramArrayOfString;
    }

}
