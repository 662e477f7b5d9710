/*
 * Asks the user whether to install an update described by a ShareInfo passed as the "pkginfo"
 * extra, and reports an APK download through notifications. Without that extra the activity
 * finishes at once. Otherwise a dialog is shown, and its OK and Cancel buttons go to
 * UpgradeConfirmListener, which is given the package URL, and to UpgradeCancelListener.
 * showProgressNotification posts an ongoing progress notification under id 0 and stores the
 * NotificationManager. showDownloadFailed and showDownloadComplete cancel id 0 through that stored
 * manager and post their own notices under ids 2 and 1, so the progress call has to come first.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.RemoteViews;

import com.brasatix.model.ShareInfo;


public class UpgradeActivity extends BaseActivity {
    Notification notification;
    NotificationManager notificationManager;
    ApkDownloadTask updateTask;

    final void showProgressNotification() {
		@SuppressWarnings("deprecation")
		Notification localNotification = new Notification(android.R.drawable.stat_sys_download, "Download", System.currentTimeMillis());
		notification = localNotification;
	    // Ongoing, so the user cannot clear it while the download runs.
	    notification.flags = Notification.FLAG_ONGOING_EVENT | notification.flags;
		// A custom layout carries the title, a percent text that starts at "0%", and a determinate
		// progress bar with range 0 to 100 that starts at 0.
		RemoteViews localRemoteViews = new RemoteViews(getPackageName(), R.layout.download_view);
		localRemoteViews.setTextViewText(R.id.notificationTitle, "下载:示例客户端");
		localRemoteViews.setTextViewText(R.id.notificationPercent, "0%");
		localRemoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = localRemoteViews;
		notification.contentIntent = PendingIntent.getActivity(UpgradeActivity.this, 0, new Intent(), 0);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
		// Id 0 is the id that the failure and completion notices cancel before posting.
		notificationManager.notify(0, notification);
	}

    final void showDownloadFailed() {
    	notificationManager.cancel(0);
		@SuppressWarnings("deprecation")
		Notification localNotification = new Notification(android.R.drawable.stat_sys_download_done, "下载失败", System.currentTimeMillis());
		// Auto-cancel, so tapping the notification removes it.
		localNotification.flags = Notification.FLAG_AUTO_CANCEL | localNotification.flags;
		PendingIntent defaultIntent =  PendingIntent.getActivity(this, 0, new Intent(), 0);
		localNotification.setLatestEventInfo(this, "下载失败", null, defaultIntent);
		// Id 2 differs from the completion id 1, so a failure notice and a completion notice never
		// replace each other.
		notificationManager.notify(2, localNotification);
    }

    final void showDownloadComplete() {
    	notificationManager.cancel(0);
		@SuppressWarnings("deprecation")
		Notification localNotification = new Notification(android.R.drawable.stat_sys_download_done, "下载完成。", System.currentTimeMillis());
		localNotification.flags = Notification.FLAG_AUTO_CANCEL | localNotification.flags;
		Intent installIntent = new Intent("android.intent.action.VIEW");
		// A new task is needed to start an activity from outside an activity context.
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The installer opens the file ApkDownloadTask wrote, so it must be there when the
		// notification is tapped.
		installIntent.setDataAndType(Uri.fromFile(getFileStreamPath("brasatix.apk")), "application/vnd.android.package-archive");
		// Tapping the completion notice opens the package installer on brasatix.apk in the app's
		// private files directory, which getFileStreamPath resolves.
		PendingIntent localPendingIntent = PendingIntent.getActivity(UpgradeActivity.this, 0, installIntent, 0);
		localNotification.setLatestEventInfo(UpgradeActivity.this, "下载完成。", null, localPendingIntent);
		notificationManager.notify(1, localNotification);
    }

    /**
     * The dismiss callback does nothing here, since this activity has no request to cancel.
     */
    @Override
	public void onDismiss(DialogInterface dialog) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before any content view is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        Intent intent = getIntent();
        // The extra is read twice: once for the null check that decides between showing the prompt
        // and finishing, then again for the cast.
        if(intent.getSerializableExtra("pkginfo") != null) {        	        	
        	ShareInfo info = (ShareInfo)intent.getSerializableExtra("pkginfo");
            final String url = info.getUrl();

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("示例软件更新");
            
            dialog.setMessage(info.getImageUrl());
            dialog.setPositiveButton(android.R.string.ok, new UpgradeConfirmListener(this, url));
            dialog.setNegativeButton(android.R.string.cancel, new UpgradeCancelListener(this));
            dialog.create().show();
        } else {
        	this.finish();
        }
    }
}
