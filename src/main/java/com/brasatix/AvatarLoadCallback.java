/*
 * Receives downloaded avatar bytes for UserHomePageActivity. It keeps the bytes and a decoded
 * bitmap on the activity and caches the bytes under their URL. It then posts AvatarUpdateRunnable
 * to the UI thread so the view is changed there.
 */
package com.brasatix;

import android.graphics.BitmapFactory;

import com.taldatec.download.CacheStore;
import com.taldatec.loader.DownloadListener;

class AvatarLoadCallback implements DownloadListener {

    final UserHomePageActivity activity;

    AvatarLoadCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, byte[] data) {
        activity.iconData = data;
        // decodeByteArray returns null for bytes it cannot decode, and AvatarUpdateRunnable checks
        // for that.
        activity.iconBitmap = BitmapFactory.decodeByteArray(data, 0,
                data.length);
        CacheStore.put(url, data);
        activity.runOnUiThread(new AvatarUpdateRunnable(this));
    }

    /**
     * Errors are ignored, so the icon view keeps whatever it showed before.
     */
    @Override
    public void onError(String url, Exception e) {

    }

}
