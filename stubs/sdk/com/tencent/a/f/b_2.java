/* Stand-in for the Tencent Weibo SDK's token parser (outside SDK, not served by any registry): reads the
 * stored authorization data "access_token=..&expires_in=..&openid=.." into the OAuth holder and
 * answers whether it now holds a token. */
package com.tencent.a.f;

import com.tencent.a.OAuthToken;

public class b_2 {
	public static boolean a(String data, OAuthToken token) {
		for (String pair : data.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if ("access_token".equals(key)) {
				token.accessToken = value;
			} else if ("expires_in".equals(key)) {
				token.expiresIn = value;
			} else if ("openid".equals(key)) {
				token.openId = value;
			}
		}
		return token.isValid();
	}
}
