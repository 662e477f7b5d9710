/*
 * Share callback whose onComplete only asks the share editor to show the not-installed message
 * with duration 3000; nothing else is changed.
 */
package com.brasatix;

import mobo.sns.sharer.ShareCallback;

class NotInstalledCallback implements ShareCallback {

    private final ShareEditActivity activity;

    NotInstalledCallback(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.showToast(
                this.activity,
                "抱歉，您需要先安装微信客户端。",
                3000);
    }
}
