/* Stand-in for the WeChat SDK's API (outside SDK, not served by any registry): the WeChat client is
 * never installed here, so isInstalled answers false and send sends nothing. */
package com.tencent.mm.sdk;

import android.content.Context;

public class WXApi {
	public WXApi(Context context) {
	}

	public boolean isInstalled() {
		return false;
	}

	/** Sends to a chat, or to the timeline; answers whether the client took it (never, here). */
	public boolean send(String text, String imagePath, boolean timeline) {
		return false;
	}
}
