/*
 * Handles the Sina authorization outcome for the share editor. The success callback builds an
 * access token from the returned bundle and saves it. Every failure and the cancel only show a
 * toast.
 */
package com.brasatix;

import android.os.Bundle;
import android.widget.Toast;

import com.c.auth.a_2;
import com.c.auth.d;
import com.c.auth.h;
import com.c.auth.i;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

/**
 * Sina authorization from the share editor: a valid token goes into the sharer and is stored, so
 * the next tap on share posts.
 */
class ShareEditAuthListener implements d {

    final ShareEditActivity activity;

    ShareEditAuthListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        WeiboSharer sinaSharer = (WeiboSharer) activity.sharer;
        // The token goes into the sharer before the check, so it replaces the old one even when
        // the check below fails.
        sinaSharer.accessToken = new a_2(values.getString("access_token"),
                values.getString("expires_in"));
        if (sinaSharer.accessToken.a()) {
            try {
                SharerStorage.saveSharerData(activity, sinaSharer.accessToken,
                        SharerType.SHARER_SINA);
            } catch (NoSuchSharerException e) {
                // A failed save is only printed; the success toast still shows.
                e.printStackTrace();
            }
            activity.showToast(activity, "认证成功", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void a(h error) {
        activity.showToast(activity, "认证失败", Toast.LENGTH_SHORT);
    }

    /**
     * Both failure callbacks show the same authorization-failed toast.
     */
    @Override
    public void a(i exception) {
        activity.showToast(activity, "认证失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        activity.showToast(activity, "取消认证", Toast.LENGTH_SHORT);
    }
}
