/* Stand-in for the Sina Weibo SDK's access token under the name WeiboToken (outside SDK, not served by
 * any registry); see com.sns.weibo.api.WeiboAPI, which holds the state. */
package com.sdk.weibo.auth;

import com.sns.weibo.api.WeiboAPI;

public class WeiboToken extends WeiboAPI {
	protected WeiboToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
