/* Stand-in for the WeChat SDK's internal log (outside SDK, not served by any registry): a(tag, msg)
 * writes a debug line. */
package com.tencent.mm.sdk.b;

import android.util.Log;

public class a_2 {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
