/*
 * Handles an authorization callback for ShareEditActivity. a(String) shows an
 * authentication-success toast and stores the token under the activity's current sharerType
 * through SharerStorage. b(String) shows a failure toast. The two no-argument callbacks do
 * nothing.
 */
package com.brasatix;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.storage.SharerStorage;

class AuthCallback implements com.c.b.a_2 {

    final ShareEditActivity activity;

    AuthCallback(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String accessToken) {
        // The toast appears before the token is saved, so it shows even if saving throws.
        activity.showToast(activity, "认证成功", 3000);
        try {
            SharerStorage.saveSharerData(activity, accessToken,
                    activity.sharerType);
        } catch (NoSuchSharerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void b(String message) {
        activity.showToast(activity, "认证失败", 3000);
    }

}
