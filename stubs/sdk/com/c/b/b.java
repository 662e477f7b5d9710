/* Stand-in for the NetEase Weibo SDK's client (outside SDK, not served by any registry): field a holds
 * the OAuth token; authorize hands back a stand-in token through the listener; update and upload
 * complete through the request listener (a fault without a token or picture file, else a result). */
package com.c.b;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

public class b {
	public final d a = new d();

	public void authorize(Context context, a_2 listener) {
		listener.a("wy-" + Long.toHexString(System.currentTimeMillis()));
	}

	public void update(String status, com.oauth.ui.d listener) {
		if (a.a() == null || a.a().length() == 0) {
			listener.a(new IllegalStateException("no access token"));
		} else {
			listener.a(new c.a.c_2(status, null));
		}
	}

	public void upload(String status, File image, com.oauth.ui.d listener) {
		if (a.a() == null || a.a().length() == 0) {
			listener.a(new IllegalStateException("no access token"));
		} else if (!image.isFile()) {
			listener.a(new FileNotFoundException(image.getPath()));
		} else {
			listener.a(new c.a.c_2(status, image.getPath()));
		}
	}
}
