package com.brasatix.v1_4.input;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap inside the dropdown.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryDropdown dropdown;

    CategoryItemClickListener(CategoryDropdown paramCategoryDropdown) {
        this.dropdown = paramCategoryDropdown;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Updates title and selection before hiding, then forwards the tap. itemClickListener must
        // already be set.
        this.dropdown.selectItem(paramInt);
        this.dropdown.hideList(true);
        this.dropdown.itemClickListener.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    }
}
