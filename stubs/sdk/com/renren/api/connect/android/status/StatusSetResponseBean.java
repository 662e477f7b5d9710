/* Stand-in for the Renren Connect SDK's status-post response (outside SDK, not served by any registry). */
package com.renren.api.connect.android.status;

import com.renren.api.connect.android.a.c_2;

public class StatusSetResponseBean extends c_2 {
	private final String status;

	public StatusSetResponseBean(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "status set: " + status;
	}
}
