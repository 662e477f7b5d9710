/* Stand-in for an outside analytics agent SDK (not served by any registry): remembers which
 * activity is in the foreground, and sends nothing anywhere. */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
	private static String current;

	public static synchronized void onResume(Context context) {
		current = context.getClass().getName();
	}

	public static synchronized void onPause(Context context) {
		if (context.getClass().getName().equals(current)) {
			current = null;
		}
	}

	public static synchronized String getCurrent() {
		return current;
	}
}
