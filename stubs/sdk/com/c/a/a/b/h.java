/* Stand-in for the Sina Weibo SDK's request listener (outside SDK, not served by any registry):
 * a(response) on success, a(exception) on failure. */
package com.c.a.a.b;

public interface h {
	void a(String response);

	void a(com.c.auth.i exception);
}
