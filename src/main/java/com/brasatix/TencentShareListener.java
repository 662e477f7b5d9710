/*
 * Share-result listener for ShareEditActivity. A response shows a success toast and closes the
 * editor. A Throwable or an error message only shows a failure toast.
 */
package com.brasatix;

class TencentShareListener implements com.tencent.a.g_2 {

    final ShareEditActivity activity;
    
    TencentShareListener(ShareEditActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(String response) {
        activity.showToast(activity, "分享成功", 3000);
        activity.closeEditor();
    }

    @Override
    public void a(Throwable error) {
        activity.showToast(activity, "分享失败", 3000);
    }

    @Override
    public void b(String errorMessage) {
        activity.showToast(activity, "分享失败", 3000);
    }

}
