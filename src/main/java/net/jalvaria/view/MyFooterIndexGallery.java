/*
 * Indexed screen layout whose footer shows one image dot per screen: createIndicatorView builds an
 * empty padded ImageView, and updateIndicatorView swaps in the selected or plain circle drawable
 * whenever the base class reselects its indicators.
 */
package net.jalvaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasatix.R;

public class MyFooterIndexGallery extends IndexedScreenLayout {
    public MyFooterIndexGallery(Context context) {
        super(context);
    }

    public MyFooterIndexGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFooterIndexGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createIndicatorView(int index) {
        // The 1.33dip horizontal padding is converted to pixels and truncated, so at density 1.5
        // it becomes (int) 1.995 = 1 px on each side.
        float density = metrics.density;
        ImageView indicator = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicator.setPadding((int) (1.33f * density), 0, (int) (1.33f * density), 0);
        indicator.setLayoutParams(lp);
        return indicator;
    }

    /**
     * The view is cast to ImageView, so it must be one built by createIndicatorView.
     */
    @Override
    public void updateIndicatorView(int index, View view, boolean isSelected) {
        ((ImageView)view).setImageResource(isSelected ?
                R.drawable.focus_circle_selected : R.drawable.focus_circle);
    }
}
