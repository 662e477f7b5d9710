/*
 * Share-result listener for ShareEditActivity. An error is logged with its message and shows a
 * failure toast. A response string is logged, shows a success toast and closes the editor.
 */
package com.brasatix;

import com.c.a.a.b.h;
import com.c.auth.i;

import mobo.sns.log.Logger;

class SinaShareListener implements h{
    
    final ShareEditActivity activity;
    
    SinaShareListener(ShareEditActivity activity){
        this.activity =  activity;
    }
    @Override
    public void a(i error) {
        Logger.log("SINASharer onError:" + error.getMessage());
        activity.showToast(activity, "分享失败", 3000);
    }

    @Override
    public void a(String response) {
        Logger.log("SINASharer onComplete:" + response);
        activity.showToast(activity, "分享成功", 3000);
        activity.closeEditor();
    }
}
