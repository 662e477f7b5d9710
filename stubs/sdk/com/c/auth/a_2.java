/* Stand-in for the Sina Weibo SDK's access token, com.c.auth.a_2 (outside SDK, not served by any
 * registry): built from the token and expires_in (seconds) of an authorization; a() is the session
 * check: a non-empty token that has not expired (expiry time 0 means no expiry). */
package com.c.auth;

public class a_2 {
	private final String token;
	private long expiresTime;

	public a_2(String token, String expiresIn) {
		this.token = token;
		if (expiresIn != null && !"0".equals(expiresIn)) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	public boolean a() {
		return token != null && token.length() > 0
				&& (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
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
