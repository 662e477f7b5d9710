/*
 * Handles an authorization callback for SharedUnEdActivity. a(Bundle) starts
 * SharedRenrenAuthRunnable on a new thread and shows a success toast. a(error) shows a failure
 * toast. The other two callbacks do nothing.
 */
package com.brasatix;

import android.content.Context;
import android.os.Bundle;

import mobo.sns.sharer.RenrenSharer;

class SharedRenrenAuthListener implements com.renren.api.connect.android.c.a_2 {

    final SharedUnEdActivity activity;
    /**
     * Kept for SharedRenrenAuthRunnable, which reads it through this listener.
     */
    final RenrenSharer renrenSharer;
    /**
     * Context passed to showToast; it is separate from the activity field.
     */
    final Context context;

    SharedRenrenAuthListener(SharedUnEdActivity activity,
            RenrenSharer renrenSharer, Context context) {
        this.activity = activity;
        this.renrenSharer = renrenSharer;
        this.context = context;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Bundle values) {
        // The toast below does not wait for the thread, so it shows as soon as the callback
        // returns.
        new Thread(new SharedRenrenAuthRunnable(this)).start();
        activity.showToast(context, "认证成功", 3000);
    }

    @Override
    public void a(com.renren.api.connect.android.b.a_2 error) {
        activity.showToast(context, "认证失败", 3000);
    }

    @Override
    public void b(Bundle values) {
    }
}
