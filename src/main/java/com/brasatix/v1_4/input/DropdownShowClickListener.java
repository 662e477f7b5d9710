package com.brasatix.v1_4.input;

import android.view.View;

/**
 * Mask tap outside the list closes it with animation.
 */
class DropdownShowClickListener implements View.OnClickListener {
    final CategoryDropdown dropdown;

    DropdownShowClickListener(CategoryDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onClick(View view) {
        this.dropdown.hideList(true);
    }
}
