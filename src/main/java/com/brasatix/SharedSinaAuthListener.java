/*
 * Receives Sina authorization results for SharedUnEdActivity. On success it stores the returned
 * token in the given sharer. When a() on that token returns true, it saves the token for the
 * context and shows a success toast. Failures show a failure toast and cancel does nothing.
 */
package com.brasatix;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.c.auth.d;
import com.c.auth.h;
import com.c.auth.i;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

class SharedSinaAuthListener implements d {

    final SharedUnEdActivity activity;
    /**
     * Toasts and storage use this context, not activity.
     */
    final Context context;
    final WeiboSharer sharer;

    SharedSinaAuthListener(SharedUnEdActivity activity, Context context,
            WeiboSharer sharer) {
        this.activity = activity;
        this.context = context;
        this.sharer = sharer;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void a(Bundle values) {
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        sharer.accessToken = new com.c.auth.a_2(token, expires_in);
        if (sharer.accessToken.a()) {
            try {
                // Loads the named class if it is present; its absence is ignored and doesn't stop
                // the save.
                Class.forName("com.c.a.a.a.b");
            } catch (ClassNotFoundException e) {
            }
            try {
                SharerStorage.saveSharerData(context, sharer.accessToken,
                        SharerType.SHARER_SINA);
            } catch (NoSuchSharerException e) {
                // A failed save is only printed; the success toast still shows.
                e.printStackTrace();
            }
            Toast.makeText(context, "认证成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(h e) {
        Toast.makeText(context, "认证失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(i e) {
        Toast.makeText(context, "认证失败", Toast.LENGTH_SHORT).show();
    }

}
