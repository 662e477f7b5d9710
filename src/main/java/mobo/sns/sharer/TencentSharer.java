/*
 * Posts to Tencent weibo through the SDK's static calls. The sharer holds one OAuth token object
 * for its whole life, and callers fill it in place. Each post passes that token with the place
 * from postLocation.
 */
package mobo.sns.sharer;

import android.content.Context;

import com.tencent.a.OAuthToken;
import com.tencent.a.TencentWeibo;
import com.tencent.a.d_2;
import com.tencent.a.g_2;

import mobo.sns.exception.ListenerTypeException;

/**
 * Tencent weibo. The caller fills getAccessToken() from the stored authorization data before posting.
 */
public class TencentSharer extends Sharer {
	/**
	 * Final and made here, so the object getAccessToken returns is always the one each post sends;
	 * callers change its contents, not the reference.
	 */
	private final OAuthToken accessToken = new OAuthToken();

	TencentSharer(Context context) {
		super(context);
	}

	public OAuthToken getAccessToken() {
		return accessToken;
	}

	@Override
	public void authorize(Context context, Object listener) throws ListenerTypeException {
		if (!(listener instanceof d_2)) {
			throw wrongListener(listener, d_2.class);
		}
		TencentWeibo.authorize(context, (d_2) listener);
	}

	@Override
	public void shareWithImage(String text, String imagePath, Object listener) throws ListenerTypeException {
		if (!(listener instanceof g_2)) {
			throw wrongListener(listener, g_2.class);
		}
		TencentWeibo.add(accessToken, text, imagePath, postLocation(), (g_2) listener);
	}
}
