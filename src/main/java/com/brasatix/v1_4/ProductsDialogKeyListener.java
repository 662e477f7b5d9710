/*
 * Returns false for every key, so no key is consumed and the dialog keeps its default key
 * handling, such as back.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProductsDialogKeyListener implements DialogInterface.OnKeyListener {

    final ProductsDetailsActivity activity;

    ProductsDialogKeyListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

}
