/*
 * Handles an authorization callback for ShareEditActivity. a(String) logs the token, stores it
 * under the activity's current sharerType and shows a success toast. b(String) logs and shows an
 * authentication-failure toast. Both cancel callbacks, a() and b(), log and show a share-failure
 * toast.
 */
package com.brasatix;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.log.Logger;
import mobo.sns.storage.SharerStorage;

class TencentAuthListener implements com.tencent.a.d_2 {
    
    final ShareEditActivity activity;
    TencentAuthListener(ShareEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        Logger.log("TENCSharer onCancelLogin:");
        activity.showToast(activity, "分享失败", 3000);
    }

    @Override
    public void a(String token) {
        // The token itself is written to the log.
        Logger.log("TENCSharer onComplete:" + token);
        try {
            SharerStorage.saveSharerData(activity, token,
                    activity.sharerType);
        } catch (NoSuchSharerException e) {
            // If storing fails with NoSuchSharerException, the trace is printed and the success
            // toast still shows.
            e.printStackTrace();
        }
        activity.showToast(activity, "认证成功", 3000);
    }

    @Override
    public void b() {
        Logger.log("TENCSharer onCancelAuth:");
        activity.showToast(activity, "分享失败", 3000);
    }

    @Override
    public void b(String errorMessage) {
        Logger.log("TENCSharer onError:" + errorMessage);
        activity.showToast(activity, "认证失败", 3000);
    }

}
