/*
 * Runnable posted to the anchor view; it builds the dropdown's views once the anchor is laid out.
 */
package com.brasatix.v1_4.input;

class ShowDropdownRunnable implements Runnable {
    final CategoryDropdown dropdown;

    ShowDropdownRunnable(CategoryDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void run() {
        this.dropdown.createViews();
    }
}
