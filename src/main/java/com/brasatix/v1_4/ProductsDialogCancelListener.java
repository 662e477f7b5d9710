/*
 * Dismisses the dialog this button belongs to, using the DialogInterface passed in, whichever
 * button was pressed.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;

class ProductsDialogCancelListener implements DialogInterface.OnClickListener {

    final ProductsDetailsActivity activity;

    ProductsDialogCancelListener(ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
