/* Stand-in for the Tencent Weibo SDK's OAuth holder (outside SDK, not served by any registry; the code
 * only gets it from TencentSharer.getAccessToken and fills it through com.tencent.a.f.b_2.a). */
package com.tencent.a;

public class OAuthToken {
	public String accessToken;
	public String expiresIn;
	public String openId;

	public boolean isValid() {
		return accessToken != null && accessToken.length() > 0;
	}
}
