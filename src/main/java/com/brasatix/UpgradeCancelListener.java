package com.brasatix;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the UpgradeActivity without downloading.
 */
class UpgradeCancelListener implements DialogInterface.OnClickListener {

    final UpgradeActivity activity;

    UpgradeCancelListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
