/* Stand-in for the NetEase Weibo SDK's OAuth holder (outside SDK, not served by any registry):
 * b(token) sets the access token, a() reads it. */
package com.c.b;

public class d {
	private String token;

	public void b(String token) {
		this.token = token;
	}

	public String a() {
		return token;
	}
}
