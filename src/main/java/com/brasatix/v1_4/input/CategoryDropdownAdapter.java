/*
 * Adapter that shows the dropdown's categories as rows. It reads the array and the selected index
 * straight from the owning CategoryDropdown, so calling notifyDataSetChanged after either one
 * changes redraws the rows. The selected row gets a check-mark drawable on its right and the first
 * of the two text colors.
 */
package com.brasatix.v1_4.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatix.R;

class CategoryDropdownAdapter extends BaseAdapter {
    final CategoryDropdown dropdown;

    CategoryDropdownAdapter(CategoryDropdown dropdown) {
        super();
        this.dropdown = dropdown;
    }

    @Override
    public int getCount() {
        return dropdown.categories.length;
    }

    @Override
    public Object getItem(int position) {
        return dropdown.categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both the drawable and the color are set on every bind; this clears
        // any earlier selected state.
        if (convertView == null)
            convertView = View.inflate(dropdown.activity, R.layout.v1_4_list_category_list_item, null);

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText((String) getItem(position));
        boolean selected;
        if (position != dropdown.selectedIndex)
            selected = false;
        else
            selected = true;
        textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                selected ? dropdown.activity.getResources()
                        .getDrawable(R.drawable.ic_selected) : null, null);

        textView.setTextColor(selected ? 0xfff7941d : 0xff2e3a48);
        return convertView;
    }
}
