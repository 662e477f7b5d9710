/* Stand-in for the Sina Weibo SDK's access token (outside SDK, not served by any registry). The code
 * names this one token type WeiboAPI, WeiboToken, com.c.a.a.a_2 and com.c.auth.a_2; here they are one
 * chain of classes (com.c.auth.a_2 is all of them) and this base holds the token and its expiry.
 * a() and isSessionValid() are the same check: a non-empty token that has not expired (expiry time 0
 * means no expiry). */
package com.sns.weibo.api;

public class WeiboAPI {
	private final String token;
	private long expiresTime;

	protected WeiboAPI(String token, String expiresIn) {
		this.token = token;
		if (expiresIn != null && !"0".equals(expiresIn)) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	public boolean a() {
		return token != null && token.length() > 0
				&& (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public boolean isSessionValid() {
		return a();
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
