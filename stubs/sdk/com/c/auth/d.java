/* Stand-in for the Sina Weibo SDK's authorization listener (outside SDK, not served by any registry):
 * a(values) with access_token and expires_in, a(h) dialog error, a(i) exception, onCancel(). */
package com.c.auth;

import android.os.Bundle;

public interface d {
	void onCancel();

	void a(Bundle values);

	void a(h error);

	void a(i exception);
}
