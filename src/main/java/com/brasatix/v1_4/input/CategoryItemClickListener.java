/*
 * Handles a tap on a dropdown row in three steps: it records the selection and title, closes the
 * list with animation, and then forwards the same click to the client listener, which must already
 * be set.
 */
package com.brasatix.v1_4.input;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryDropdown dropdown;

    CategoryItemClickListener(CategoryDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dropdown.selectItem(position);
        this.dropdown.hideList(true);
        this.dropdown.itemClickListener.onItemClick(parent, view, position, id);
    }
}
