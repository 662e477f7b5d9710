/*
 * Handles an authorization callback for SharedUnEdActivity. a(String) logs the token, stores it
 * always under SharerType.SHARER_TENC and shows a success toast. b(String) logs and shows a
 * failure toast. Both cancel callbacks, a() and b(), only log and show no toast. Unlike
 * TencentAuthListener, this class ignores any sharer type chosen on the activity.
 */
package com.brasatix;

import android.content.Context;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.log.Logger;
import mobo.sns.sharer.SharerType;
import mobo.sns.storage.SharerStorage;

class SharedTencentListener implements com.tencent.a.d_2 {

    final SharedUnEdActivity activity;
    final Context context;

    SharedTencentListener(SharedUnEdActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void a() {
        Logger.log("TENCSharer onCancelLogin:");
    }

    @Override
    public void a(String token) {
        // The token itself is written to the log.
        Logger.log("TENCSharer onComplete:" + token);
        try {
            SharerStorage.saveSharerData(context, token,
                    SharerType.SHARER_TENC);
        } catch (NoSuchSharerException e) {
            // On NoSuchSharerException only the trace is printed, and the success toast below
            // still appears.
            e.printStackTrace();
        }
        activity.showToast(context, "认证成功", 3000);
    }

    @Override
    public void b() {
        Logger.log("TENCSharer onCancelAuth:");
    }

    @Override
    public void b(String errorMessage) {
        Logger.log("TENCSharer onError:" + errorMessage);
        activity.showToast(context, "认证失败", 3000);
    }

}
