/* Stand-in for the Renren Connect SDK's request listener (outside SDK, not served by any registry):
 * a(response) on success, a(RenrenError) on an API error, a(Throwable) on a fault. */
package com.renren.api.connect.android.a;

public abstract class a_2 {
	public abstract void a(c_2 response);

	public abstract void a(com.renren.api.connect.android.b.b_2 error);

	public abstract void a(Throwable fault);
}
