/* Stand-in for the Sina Weibo SDK's exception (outside SDK, not served by any registry); it is the
 * project's AuthException under the SDK's name. */
package com.c.auth;

public class i extends AuthException {
	public i(String message) {
		super(message);
	}
}
