/* Stand-in for the Tencent Weibo SDK's client (outside SDK, not served by any registry): authorize hands
 * back stand-in token data through the listener; add completes a post through the callback: an error
 * answer without a token, a fault when the picture file is missing, otherwise a JSON answer. */
package com.tencent.a;

import android.content.Context;
import android.location.Location;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentWeibo {
	public static void authorize(Context context, d_2 listener) {
		long now = System.currentTimeMillis();
		listener.a("access_token=tenc-" + Long.toHexString(now) + "&expires_in=2592000&openid="
				+ Long.toHexString(now / 1000));
	}

	public static void add(OAuthToken token, String content, String imagePath, Location location, g_2 callback) {
		if (token == null || !token.isValid()) {
			callback.b("{\"ret\":3,\"msg\":\"no access token\"}");
			return;
		}
		if (imagePath != null && !new File(imagePath).isFile()) {
			callback.a(new FileNotFoundException(imagePath));
			return;
		}
		try {
			JSONObject data = new JSONObject().put("content", content).put("pic", imagePath);
			if (location != null) {
				data.put("latitude", location.getLatitude()).put("longitude", location.getLongitude());
			}
			callback.a(new JSONObject().put("ret", 0).put("data", data).toString());
		} catch (JSONException e) {
			callback.a(e);
		}
	}
}
