/* Stand-in for an outside statistics agent SDK (not served by any registry): counts the activity
 * lifecycle events it is told of, and sends nothing anywhere. */
package com.stats.agent;

import android.app.Activity;

public class StatsAgent {
	private static int created;
	private static int resumed;
	private static int paused;

	public static synchronized void onActivityCreate(Activity activity) {
		created++;
	}

	public static synchronized void onActivityResume(Activity activity) {
		resumed++;
	}

	public static synchronized void onActivityPause(Activity activity) {
		paused++;
	}

	public static synchronized int[] getCounts() {
		return new int[] { created, resumed, paused };
	}
}
