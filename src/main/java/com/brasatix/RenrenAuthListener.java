/*
 * Handles an authorization callback for ShareEditActivity. a(Bundle) starts RenrenAuthRunnable on
 * a new thread to initialise the sharer and shows a success toast. a(error) shows a failure toast.
 * The remaining callbacks do nothing.
 */
package com.brasatix;

import android.os.Bundle;

class RenrenAuthListener implements com.renren.api.connect.android.c.a_2 {

    
    final ShareEditActivity activity;
    
    RenrenAuthListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(){
        
    }
    
    @Override
    public void a(Bundle values) {
        // Initialisation runs off the calling thread. The toast below does not wait for it, so it
        // appears before init has finished.
        new Thread(new RenrenAuthRunnable(this)).start();
        activity.showToast(activity, "认证成功", 3000);
    }

    @Override
    public void a(com.renren.api.connect.android.b.a_2 error) {
        activity.showToast(activity, "认证失败", 3000);
    }

    @Override
    public void b(Bundle values) {
    }

}
