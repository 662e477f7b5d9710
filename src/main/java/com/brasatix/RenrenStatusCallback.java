/*
 * Reports a status-update result to the share editor in the same way as the photo callback:
 * success logs the StatusSetResponseBean, shows a success toast and closes the editor; each
 * failure logs and shows a failure toast.
 */
package com.brasatix;

import com.renren.api.connect.android.a.a_2;
import com.renren.api.connect.android.a.c_2;
import com.renren.api.connect.android.b.b_2;
import com.renren.api.connect.android.status.StatusSetResponseBean;

import mobo.sns.log.Logger;

class RenrenStatusCallback extends a_2 {

    private final ShareEditActivity activity;

    RenrenStatusCallback(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2 response) {
        // Casts to StatusSetResponseBean; any other response type would throw ClassCastException.
        handleStatusSet((StatusSetResponseBean) response);
    }

    @Override
    public void a(b_2 e) {
        // The failure paths show a toast, which dismisses the share progress. Only handleStatusSet
        // also closes the editor.
        Logger.log("rrw", "onRenrenError:" + e.b());

        this.activity.showToast(
                this.activity,
                "分享失败",
                3000);
    }

    public void handleStatusSet(StatusSetResponseBean response) {
        Logger.log("rrw", "onComplete:" + response.toString());

        this.activity.showToast(
                this.activity,
                "分享成功",
                3000);

        // Closed after the success toast is shown.
        this.activity.closeEditor();
    }

    @Override
    public void a(Throwable e) {
        // Unlike the photo callback, neither error path nor handleStatusSet checks for null, so
        // each expects a non-null argument.
        Logger.log("rrw", "onFault:" + e.getMessage());

        this.activity.showToast(
                this.activity,
                "分享失败",
                3000);
    }
}
