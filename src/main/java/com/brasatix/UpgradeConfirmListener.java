package com.brasatix;

import android.content.DialogInterface;
import android.widget.Toast;

import com.taldatec.download.AppEnvironment;

/**
 * Dialog button listener that starts the update download. With an SD card mounted, it shows the
 * progress notification and runs a new ApkDownloadTask on apkUrl. Otherwise it shows a toast. The
 * activity closes in both cases.
 */
class UpgradeConfirmListener implements DialogInterface.OnClickListener {

    final UpgradeActivity activity;
    final String apkUrl;

    UpgradeConfirmListener(UpgradeActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppEnvironment.isSdCardMounted()) {
            // Creates the notification that ApkDownloadTask.onProgressUpdate updates, so it must
            // come before execute.
            activity.showProgressNotification();
            activity.updateTask = new ApkDownloadTask(activity);
            activity.updateTask.execute(apkUrl);
        } else {
            Toast.makeText(activity, "未检测到SD卡，无法下载更新包。", Toast.LENGTH_SHORT)
                    .show();
        }
        // The task keeps its reference to the activity after this and calls it back when the
        // download ends.
        activity.finish();
    }
}
