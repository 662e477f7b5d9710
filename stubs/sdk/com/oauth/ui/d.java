/* Stand-in for the NetEase Weibo SDK's request listener (outside SDK, not served by any registry):
 * a(result) on success, a(throwable) on failure. */
package com.oauth.ui;

public interface d {
	void a(c.a.c_2 result);

	void a(Throwable error);
}
