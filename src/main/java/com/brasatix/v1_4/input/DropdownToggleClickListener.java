/*
 * Click handler on the dropdown's anchor. It opens the list with animation when the list is hidden
 * and closes it with animation when it is showing.
 */
package com.brasatix.v1_4.input;

import android.view.View;

class DropdownToggleClickListener implements View.OnClickListener {
    final CategoryDropdown dropdown;

    DropdownToggleClickListener(CategoryDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onClick(View view) {
        System.out.println("show popup clicked");
        if (!this.dropdown.isListShowing()) {
            this.dropdown.showList(true);
        } else
            this.dropdown.hideList(true);
    }
}
