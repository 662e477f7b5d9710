/* Stand-in for the Renren Connect SDK's Renren client (outside SDK, not served by any registry):
 * keeps its session (access token and expiry time) in its own SharedPreferences, hands back a
 * stand-in token through the auth listener, and completes status and photo posts through the
 * request listener (an error when the session is not valid, a fault when the photo file is missing). */
package com.renren.api.connect.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;

import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.status.StatusSetResponseBean;

public class Renren {
	private static final String PREFS = "renren_sdk_session";
	private static final long EXPIRES_IN = 30L * 24 * 3600;

	private String accessToken;
	private long expiresAt;

	public Renren(Context context) {
		init(context);
	}

	/** Reloads the stored session. */
	public void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		accessToken = prefs.getString("access_token", null);
		expiresAt = prefs.getLong("expires_at", 0);
	}

	/** Whether the session is valid (a token that has not expired). */
	public boolean a() {
		return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expiresAt;
	}

	public void logout(Context context) {
		accessToken = null;
		expiresAt = 0;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public void authorize(Context context, com.renren.api.connect.android.c.a_2 listener) {
		accessToken = "renren-" + Long.toHexString(System.currentTimeMillis());
		expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("access_token", accessToken)
				.putLong("expires_at", expiresAt).commit();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.a(values);
	}

	public void publishStatus(String status, com.renren.api.connect.android.a.a_2 listener) {
		if (!a()) {
			listener.a(new com.renren.api.connect.android.b.b_2("session invalid"));
		} else {
			listener.a(new StatusSetResponseBean(status));
		}
	}

	public void publishPhoto(String caption, String photoPath, com.renren.api.connect.android.a.a_2 listener) {
		if (!a()) {
			listener.a(new com.renren.api.connect.android.b.b_2("session invalid"));
		} else if (!new File(photoPath).isFile()) {
			listener.a(new FileNotFoundException(photoPath));
		} else {
			listener.a(new PhotoUploadResponseBean(caption, photoPath));
		}
	}
}
