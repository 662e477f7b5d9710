/*
 * Click handler on the dim mask behind an open dropdown; it closes the list with animation.
 */
package com.brasatix.v1_4.input;

import android.view.View;

class DropdownMaskClickListener implements View.OnClickListener {
    final CategoryDropdown dropdown;

    DropdownMaskClickListener(CategoryDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onClick(View view) {
        this.dropdown.hideList(true);
    }
}
