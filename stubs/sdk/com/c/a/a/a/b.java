/* Stand-in for the Sina Weibo SDK's status API (outside SDK, not served by any registry; the code probes
 * this name with Class.forName). authorize hands back a stand-in token through the listener; update
 * completes through the request listener: an exception when the token is not valid or the picture
 * file is missing, otherwise a JSON answer with the text, picture and place. */
package com.c.a.a.a;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.c.a.a.b.h;
import com.c.auth.i;
import com.c.auth.a_2;

public class b {
	private static final String EXPIRES_IN = String.valueOf(30L * 24 * 3600);

	public static void authorize(Context context, com.c.auth.d listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "sina-" + Long.toHexString(System.currentTimeMillis()));
		values.putString("expires_in", EXPIRES_IN);
		listener.a(values);
	}

	private final a_2 token;

	public b(a_2 token) {
		this.token = token;
	}

	public void update(String status, String imagePath, Location location, h listener) {
		if (token == null || !token.a()) {
			listener.a(new i("token invalid"));
			return;
		}
		if (imagePath != null && !new File(imagePath).isFile()) {
			listener.a(new i("no such picture: " + imagePath));
			return;
		}
		try {
			JSONObject answer = new JSONObject().put("text", status).put("pic", imagePath);
			if (location != null) {
				answer.put("lat", location.getLatitude()).put("long", location.getLongitude());
			}
			listener.a(answer.toString());
		} catch (JSONException e) {
			listener.a(new i(e.getMessage()));
		}
	}
}
