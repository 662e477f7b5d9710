/*
 * Downloads an update package on a background thread into the app's private file brasatix.apk and
 * reports the result to the UpgradeActivity that started it. doInBackground streams the body of
 * the first URL in 1024-byte chunks and pushes each new whole percentage into the activity's
 * progress notification. onPostExecute passes the outcome through finishDownload, which picks
 * showDownloadComplete or showDownloadFailed. The activity's notification and notificationManager
 * are shared with onProgressUpdate, so they must exist before the task runs;
 * UpgradeConfirmListener calls showProgressNotification before execute for this reason.
 */
package com.brasatix;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {

    final UpgradeActivity activity;

    ApkDownloadTask(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // Only the first argument is used; any further URLs are ignored.
            URL url = new URL(urls[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Both limits are 25 seconds: one for connecting, one for each wait on incoming data.
            connection.setReadTimeout(25000);
            connection.setConnectTimeout(25000);
            is = connection.getInputStream();
            // The server-reported length is the denominator for the percentage below.
            int count = connection.getContentLength();
            if (is != null) {
                // In the app's own folder, where no other app can write; world-readable, as the
                // package installer (another user id on Android 2.x) must read it.
                File apkFile = activity.getFileStreamPath("brasatix.apk");
                // Removes a copy left by an earlier download before the new one is written.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                fos = activity.openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
                byte[] buffer = new byte[1024];
                int read = -1;
                int readTotal = 0;
                // Starting at -1 makes sure the first computed percentage, even 0, is always
                // shown.
                int lastProgress = -1;
                while ((read = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                    readTotal += read;
                    // Integer arithmetic truncates, so 5120 bytes read of 102400 gives
                    // 5120*100/102400 = 5.
                    int percent = readTotal * 100 / count;
                    // The notification is refreshed only when the whole percentage changes, which
                    // is at most about 101 updates.
                    if (lastProgress != percent) {
                        this.onProgressUpdate(percent);
                        lastProgress = percent;
                    }
                }
            }
            // The data is flushed before success is reported, so the file is complete when
            // showDownloadComplete runs.
            fos.flush();
            return true;
        } catch (Exception e) {
            // Any failure, such as a bad URL, a timeout or a write error, lands here and ends in
            // the false return below.
            e.printStackTrace();
        } finally {
            // The finally block runs on success and on failure and releases the connection, the
            // file and the stream.
            if (connection != null) {
                connection.disconnect();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Auto-unboxes the result and picks the activity's success or failure screen.
     */
    protected void finishDownload(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.showDownloadComplete();
        } else {
            activity.showDownloadFailed();
        }
    }

    /**
     * Runs on the UI thread after doInBackground and delegates everything to finishDownload.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        finishDownload(result);
    }

    /**
     * values[0] is the percentage. The notification shows it as text such as "42%" and as a bar
     * out of 100. Posting again under id 0 replaces the earlier notification, so no new one is
     * added.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        activity.notification.contentView.setTextViewText(
                R.id.notificationPercent, values[0] + "%");
        activity.notification.contentView.setProgressBar(
                R.id.notificationProgress, 100, values[0], false);
        activity.notificationManager.notify(0, activity.notification);
    }
}
