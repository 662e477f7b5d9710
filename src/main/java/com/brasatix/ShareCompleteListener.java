/*
 * Share-result listener for ShareEditActivity. A result shows a success toast and closes the
 * editor, while a Throwable only shows a failure toast and leaves the editor open.
 */
package com.brasatix;

import com.oauth.ui.d;

class ShareCompleteListener implements d {

    final ShareEditActivity activity;

    ShareCompleteListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.c_2 result) {
        activity.showToast(activity, "分享成功", 3000);
        activity.closeEditor();
    }

    @Override
    public void a(Throwable ex) {
        activity.showToast(activity, "分享失败", 3000);
    }

}
