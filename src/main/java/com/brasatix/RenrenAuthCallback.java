/*
 * Auth callback for the share settings screen: a(Bundle) logs the bundle's keys, shows a success
 * toast and posts RenrenUnbindRunnable to relabel the bind button, a(exception) shows a failure
 * toast, and the other two overrides do nothing.
 */
package com.brasatix;

import android.os.Bundle;

import mobo.sns.log.Logger;

class RenrenAuthCallback implements com.renren.api.connect.android.c.a_2 {

    /**
     * Package-private so RenrenUnbindRunnable can reach the activity through its owner.
     */
    final SettingShareActivity activity;

    RenrenAuthCallback(SettingShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Bundle values) {
        Logger.log("test", values.keySet().toString());
        this.activity.showToast(
                this.activity,
                "认证成功",
                3000);

        this.activity.runOnUiThread(new RenrenUnbindRunnable(this));
    }

    @Override
    public void a(com.renren.api.connect.android.b.a_2 e) {
        this.activity.showToast(
                this.activity,
                "认证失败",
                3000);
    }

    @Override
    public void b(Bundle state) {
    }
}
