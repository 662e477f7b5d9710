/*
 * Posts to Sina weibo. Authorization uses the SDK's static call, and each post builds a fresh
 * client from the current accessToken, so a token set after construction is used by the next post.
 */
package mobo.sns.sharer;

import android.content.Context;

import com.c.a.a.b.h;
import com.c.auth.d;
import com.c.auth.a_2;

import mobo.sns.exception.ListenerTypeException;

/**
 * Sina weibo. accessToken is kept by SharerStorage; posts go out with it.
 */
public class WeiboSharer extends Sharer {
	public a_2 accessToken;

	WeiboSharer(Context context) {
		super(context);
	}

	@Override
	public void authorize(Context context, Object listener) throws ListenerTypeException {
		if (!(listener instanceof d)) {
			throw wrongListener(listener, d.class);
		}
		com.c.a.a.a.b.authorize(context, (d) listener);
	}

	@Override
	public void shareWithImage(String text, String imagePath, Object listener) throws ListenerTypeException {
		if (!(listener instanceof h)) {
			throw wrongListener(listener, h.class);
		}
		// The place goes along only while locationReady is set; otherwise postLocation gives null.
		new com.c.a.a.a.b(accessToken).update(text, imagePath, postLocation(), (h) listener);
	}
}
