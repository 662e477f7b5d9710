/*
 * Handles the reply giving how many more units of a package may be bought.
 */
package com.brasatix.v1_4;

import android.content.Context;
import android.widget.Toast;

import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.entity.ResultCount;

class PackageQuotaTask extends ErrorHandlingCallback<ResultCount> {

    final PackageDetailsActivity activity;

    PackageQuotaTask(PackageDetailsActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultCount taskResult) {
        int restCount = taskResult.count;
        // A positive remainder, for example 2, builds the quantity dialog with it and shows it; 0
        // or less shows a long toast instead.
        if (restCount > 0) {
            activity.showBuyCountDialog(restCount);
            activity.countDialog.show();
        } else {
            Toast.makeText(activity, "您购买的数量已经达到限额，不能再购买", Toast.LENGTH_LONG).show();
        }
    }
}
