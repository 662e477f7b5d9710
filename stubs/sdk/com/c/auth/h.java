/* Stand-in for the Sina Weibo SDK's dialog error (outside SDK, not served by any registry); it is the
 * project's AuthError under the SDK's name. */
package com.c.auth;

public class h extends AuthError {
	public h(String message, int errorCode, String failingUrl) {
		super(message, errorCode, failingUrl);
	}
}
