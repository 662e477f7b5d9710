/* Stand-in for the Tencent Weibo SDK's authorization listener (outside SDK, not served by any registry):
 * a() login cancelled, a(data) authorized with the token data string, b() authorization cancelled,
 * b(message) error. */
package com.tencent.a;

public interface d_2 {
	void a();

	void a(String data);

	void b();

	void b(String message);
}
