package com.brasatix.v1_4.input;

import android.view.View;

/**
 * Mask tap outside the list closes it with animation.
 */
class DropdownShowClickListener implements View.OnClickListener {
    final CategoryDropdown dropdown;

    DropdownShowClickListener(CategoryDropdown paramCategoryDropdown) {
        this.dropdown = paramCategoryDropdown;
    }

    @Override
    public void onClick(View paramView) {
        this.dropdown.hideList(true);
    }
}
