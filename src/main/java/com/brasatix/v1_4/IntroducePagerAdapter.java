/*
 * Supplies the intro pager with one page per layout in IntroduceActivity.PAGE_LAYOUTS, inflating
 * each page when the pager asks for it and keeping it by position so it can be removed later.
 */
package com.brasatix.v1_4;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class IntroducePagerAdapter extends PagerAdapter {

    final IntroduceActivity activity;
    /**
     * One slot per page; getCount only reads the static layout array, so it can size this array
     * during field initialisation.
     */
    private View[] pageViews = new View[getCount()];

    IntroducePagerAdapter(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return IntroduceActivity.PAGE_LAYOUTS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent; the container takes it two lines below.
        View pageView = inflater.inflate(IntroduceActivity.PAGE_LAYOUTS[position], null);
        pageViews[position] = pageView;
        container.addView(pageView);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored for this position rather than the passed object; the two are the
        // same view when instantiateItem made it.
        container.removeView(pageViews[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
