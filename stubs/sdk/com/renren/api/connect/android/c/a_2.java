/* Stand-in for the Renren Connect SDK's authorization listener (outside SDK, not served by any registry):
 * a() login cancelled, a(values) authorized, a(error) failed, b(state) authorization cancelled. */
package com.renren.api.connect.android.c;

import android.os.Bundle;

public interface a_2 {
	void a();

	void a(Bundle values);

	void a(com.renren.api.connect.android.b.a_2 error);

	void b(Bundle state);
}
