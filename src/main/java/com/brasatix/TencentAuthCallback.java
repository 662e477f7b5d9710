/*
 * Auth callback for the share settings screen: a(String) saves the returned data under
 * SHARER_TENC, posts TencentUnbindRunnable to relabel the bind button and shows a success toast;
 * b(String) logs the message and shows a failure toast, and the two no-argument overrides only
 * log.
 */
package com.brasatix;

import com.tencent.a.d_2;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.log.Logger;
import mobo.sns.sharer.SharerType;
import mobo.sns.storage.SharerStorage;

class TencentAuthCallback implements d_2 {

    final SettingShareActivity activity;

    TencentAuthCallback(SettingShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Logger.log("TENCSharer onCancelLogin:");
    }

    @Override
    public void a(String data) {
        Logger.log("TENCSharer onComplete:");
        try {
            SharerStorage.saveSharerData(this.activity, data, SharerType.SHARER_TENC);

            this.activity.runOnUiThread(new TencentUnbindRunnable(this));
        } catch (NoSuchSharerException e) {
            // The button is left unchanged when saving fails, but the success toast still follows.
            e.printStackTrace();
        }
        this.activity.showToast(
                this.activity,
                "认证成功",
                3000);
    }

    @Override
    public void b() {
        Logger.log("TENCSharer onCancelAuth:");
    }

    @Override
    public void b(String errorMessage) {
        Logger.log("TENCSharer onError:" + errorMessage);
        this.activity.showToast(
                this.activity,
                "认证失败",
                3000);
    }
}
