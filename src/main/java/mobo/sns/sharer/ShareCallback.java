package mobo.sns.sharer;

/**
 * Called by WeChatSharer when the WeChat client is not installed.
 */
public interface ShareCallback {
	void onComplete();
}
