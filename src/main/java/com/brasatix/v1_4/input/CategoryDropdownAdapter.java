package com.brasatix.v1_4.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatix.R;

/**
 * Renders category names and marks the one at selectedIndex.
 */
class CategoryDropdownAdapter extends BaseAdapter {
    final CategoryDropdown dropdown;

    CategoryDropdownAdapter(CategoryDropdown paramCategoryDropdown) {
        super();
        this.dropdown = paramCategoryDropdown;
    }

    @Override
    public int getCount() {
        // Requires categories to be set before the list is first drawn.
        return dropdown.categories.length;
    }

    @Override
    public Object getItem(int paramInt) {
        return dropdown.categories[paramInt];
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null)
            paramView = View.inflate(dropdown.activity, R.layout.v1_4_list_category_list_item, null);

        TextView localTextView = (TextView) paramView.findViewById(R.id.text);
        localTextView.setText((String) getItem(paramInt));
        boolean bool;
        // Recycled rows are reset for the unselected case too, so the check icon and colour never
        // leak onto other rows.
        if (paramInt != dropdown.selectedIndex)
            bool = false;
        else
            bool = true;
        localTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                bool ? dropdown.activity.getResources()
                        .getDrawable(R.drawable.ic_selected) : null, null);

        // The selected row gets a different text colour from the others.
        int i = bool ? 0xfff7941d : 0xff2e3a48;
        localTextView.setTextColor(i);
        return paramView;
    }
}
