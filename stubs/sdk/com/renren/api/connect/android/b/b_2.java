/* Stand-in for the Renren Connect SDK's API error (outside SDK, not served by any registry); b() is its message. */
package com.renren.api.connect.android.b;

public class b_2 extends Exception {
	public b_2(String message) {
		super(message);
	}

	public String b() {
		return getMessage();
	}
}
