/* Stand-in for the Renren Connect SDK's authorization error (outside SDK, not served by any registry). */
package com.renren.api.connect.android.b;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
