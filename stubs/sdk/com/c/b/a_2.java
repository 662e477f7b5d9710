/* Stand-in for the NetEase Weibo SDK's authorization listener (outside SDK, not served by any registry):
 * a(accessToken) authorized, a() login cancelled, b() authorization cancelled, b(message) error. */
package com.c.b;

public interface a_2 {
	void a(String accessToken);

	void a();

	void b();

	void b(String message);
}
