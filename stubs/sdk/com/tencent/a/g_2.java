/* Stand-in for the Tencent Weibo SDK's request callback (outside SDK, not served by any registry):
 * a(response) success, a(throwable) fault, b(message) error answer. */
package com.tencent.a;

public interface g_2 {
	void a(String response);

	void a(Throwable fault);

	void b(String message);
}
