package mobo.sns.sharer;

import android.content.Context;

import com.tencent.mm.sdk.WXApi;

import mobo.sns.exception.ListenerTypeException;

/**
 * WeChat, to a chat or to the timeline. It goes through the installed WeChat client and needs no
 * login of its own; the ShareCallback hears when the client is missing.
 */
public class WeChatSharer extends Sharer {
	private final WXApi api;
	private final boolean timeline;

	WeChatSharer(Context context, boolean timeline) {
		super(context);
		this.api = new WXApi(context);
		this.timeline = timeline;
	}

	/** There is nothing to authorize: only a missing client is reported. */
	@Override
	public void authorize(Context context, Object listener) throws ListenerTypeException {
		if (!(listener instanceof ShareCallback)) {
			throw wrongListener(listener, ShareCallback.class);
		}
		if (!api.isInstalled()) {
			((ShareCallback) listener).onComplete();
		}
	}

	public void share(String text, ShareCallback callback) throws ListenerTypeException {
		shareWithImage(text, null, callback);
	}

	@Override
	public void shareWithImage(String text, String imagePath, Object listener) throws ListenerTypeException {
		if (!(listener instanceof ShareCallback)) {
			throw wrongListener(listener, ShareCallback.class);
		}
		if (!api.isInstalled()) {
			((ShareCallback) listener).onComplete();
		} else {
			api.send(text, imagePath, timeline);
		}
	}
}
