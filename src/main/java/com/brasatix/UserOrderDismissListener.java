package com.brasatix;

import android.content.DialogInterface;

/** "Keep the order" in the cancel-order dialog: only closes the dialog. */
class UserOrderDismissListener implements DialogInterface.OnClickListener {

    final UserOrderListActivity activity;

    UserOrderDismissListener(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
