/*
 * Finishes a version check on the options screen: onPostExecute hands the result to handleResult,
 * which first dismisses updateDialog, then either stores the returned ShareInfo as the update info
 * and offers it, or reports a failure.
 */
package com.brasatix;

import android.widget.Toast;

import com.brasatix.error.ApiException;
import com.brasatix.model.ShareInfo;
import com.brasatix.v1_4.api.TaskResult;
import com.brasatix.v1_4.api.VersionCheckTask;

class OptionsCheckTask extends VersionCheckTask {

    private final OptionsActivity activity;

    OptionsCheckTask(OptionsActivity activity) {
        super();
        this.activity = activity;
    }

    protected void handleResult(TaskResult result) {
        activity.updateDialog.dismiss();

        if (result.success) {

            BrasatixApplication.setUpdateInfo((ShareInfo) result.data);

            if (BrasatixApplication.getUpdateInfo() != null) {
                activity.showUpdateDialog(BrasatixApplication.getUpdateInfo());
            }
        } else {
            if (result.error instanceof ApiException) {
                ApiException e = (ApiException) result.error;
                // Only ApiException code 420 gets a toast; every other failure closes the dialog
                // silently.
                if (e.getCode() == 420) {
                    Toast.makeText(activity, "客户端已是最新版本", Toast.LENGTH_LONG).show();
                }
            }
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((TaskResult) result);
    }
}
