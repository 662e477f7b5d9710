/*
 * When the update dialog's button is clicked, opens the stored download URL with an ACTION_VIEW
 * intent if an SD card is mounted, otherwise shows a no-SD-card toast.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.taldatec.download.AppEnvironment;

class UpdateDownloadListener implements DialogInterface.OnClickListener {

    private final OptionsActivity activity;
    private final String url;

    UpdateDownloadListener(OptionsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        if (AppEnvironment.isSdCardMounted()) {
            Uri uri = Uri.parse(this.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity,
                    "未检测到SD卡，无法下载更新包。",
                    Toast.LENGTH_SHORT)
                    .show();
        }

        // Finishes the options activity on both paths, so the screen closes even when no download
        // starts.
        this.activity.finish();
    }
}
