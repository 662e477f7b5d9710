/*
 * Reports a photo-share result to the share editor: the response path logs the upload bean, shows
 * a success toast and closes the editor, while both error paths log what they get and show a
 * failure toast, leaving the editor open.
 */
package com.brasatix;

import com.renren.api.connect.android.a.a_2;
import com.renren.api.connect.android.a.c_2;
import com.renren.api.connect.android.b.b_2;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;

import mobo.sns.log.Logger;

class RenrenPhotoCallback extends a_2 {

    final ShareEditActivity activity;

    RenrenPhotoCallback(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2 response) {
        // Casts to PhotoUploadResponseBean, so only that response type is expected here.
        handlePhotoResponse((PhotoUploadResponseBean) response);
    }

    @Override
    public void a(b_2 e) {
        // Null errors are allowed; logging is skipped but the failure toast still shows.
        if (e != null) {
            Logger.log("rrw", "renrenError:" + e.b());
        }

        this.activity.showToast(
                this.activity,
                "分享失败",
                3000);
    }

    public void handlePhotoResponse(PhotoUploadResponseBean response) {
        if (response != null) {
            Logger.log("rrw", "renrenError:" + response.toString());
        }

        this.activity.showToast(
                this.activity,
                "分享成功",
                3000);

        // Every path's toast dismisses the share progress; only this success path also closes the
        // editor.
        this.activity.closeEditor();
    }

    @Override
    public void a(Throwable e) {
        if (e != null) {
            Logger.log("rrw", "fault:" + e.getMessage());
        }

        this.activity.showToast(
                this.activity,
                "分享失败",
                3000);
    }
}
