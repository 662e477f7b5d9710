/* Stand-in for the Sina Weibo SDK's access token under the name com.c.a.a.a_2 (outside SDK, not served
 * by any registry): built from the token and expires_in (seconds) of an authorization. */
package com.c.a.a;

import com.sdk.weibo.auth.WeiboToken;

public class a_2 extends WeiboToken {
	public a_2(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
