package mobo.sns.log;

import android.util.Log;

/**
 * Debug log of the share code.
 */
public class Logger {
	public static void log(String msg) {
		Log.d("sns", msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
