package com.brasatix.v1_4.input;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks to the current itemClickListener of
 * StatefulListPage, if one is set.
 */
class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final StatefulListPage controller;
    ItemClickForwarder(StatefulListPage controller) {
        this.controller = controller;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is read on every click, so one set later still gets clicks; with none set,
        // clicks are dropped.
        if (controller.itemClickListener != null) {
            controller.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
