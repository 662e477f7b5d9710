/*
 * Handles the auth outcome on the share settings screen. a(Bundle) turns the access_token and
 * expires_in strings into a new a_2 token on sinaSharer, and only when that token's a() returns
 * true saves it under SHARER_SINA, relabels the bind button and shows a success toast. The other
 * three handlers show a long toast with the error or cancel text through the application context.
 */
package com.brasatix;

import android.os.Bundle;
import android.widget.Toast;

import com.c.auth.a_2;
import com.c.auth.d;
import com.c.auth.h;
import com.c.auth.i;

import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.SharerType;
import mobo.sns.storage.SharerStorage;

class SinaAuthListener implements d {

    final SettingShareActivity activity;

    SinaAuthListener(SettingShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle value) {
        String token = value.getString("access_token");
        String expires_in = value.getString("expires_in");

        this.activity.sinaSharer.accessToken = new a_2(token, expires_in);
        // When a() returns false the token stays set on sinaSharer but nothing is saved or shown.
        if (this.activity.sinaSharer.accessToken.a()) {
            try {
                // A missing class is ignored; the save below runs either way.
                Class.forName("com.c.a.a.a.b");
            } catch (ClassNotFoundException e) {
            }

            try {
                SharerStorage.saveSharerData(this.activity,
                        this.activity.sinaSharer.accessToken,
                        SharerType.SHARER_SINA);
                this.activity.sinaBindButton.setText("取消绑定");
                this.activity.sinaBindButton
                        .setBackgroundResource(R.drawable.btn_small_white_seletor);
            } catch (NoSuchSharerException e) {
                // On a save failure the button keeps its old look, yet the success toast below
                // still shows.
                e.printStackTrace();
            }

            Toast.makeText(this.activity,
                    "认证成功",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void a(h error) {
        Toast.makeText(this.activity.getApplicationContext(),
                "Auth error : " + error.getMessage(),
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void a(i e) {
        Toast.makeText(this.activity.getApplicationContext(),
                "Auth exception : " + e.getMessage(),
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(this.activity.getApplicationContext(),
                "Auth cancel",
                Toast.LENGTH_LONG)
                .show();
    }
}
