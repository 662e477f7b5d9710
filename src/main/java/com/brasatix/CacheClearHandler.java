/*
 * Finishes the cache-clearing flow on the handler's thread: any message, whatever its what value,
 * dismisses the settings screen's clearProgressDialog when one exists and then shows a success
 * toast.
 */
package com.brasatix;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CacheClearHandler extends Handler {

    private final SettingActivity activity;

    CacheClearHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.clearProgressDialog != null) {
            this.activity.clearProgressDialog.dismiss();
        }

        Toast.makeText(this.activity, "缓存清理成功！",
                Toast.LENGTH_SHORT).show();

        super.handleMessage(msg);
    }
}
