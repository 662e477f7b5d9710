package mobo.sns.sharer;

import android.content.Context;

import com.renren.api.connect.android.Renren;

import mobo.sns.exception.ListenerTypeException;

/**
 * Renren. The SDK client keeps its own session; there is one client for the whole app.
 */
public class RenrenSharer extends Sharer {
	public static Renren renren;

	RenrenSharer(Context context) {
		super(context);
		if (renren == null) {
			renren = new Renren(context.getApplicationContext());
		}
	}

	/** Reloads the session the client stored, e.g. after an authorization. */
	public void init(Context context) {
		renren.init(context);
	}

	@Override
	public void authorize(Context context, Object listener) throws ListenerTypeException {
		if (!(listener instanceof com.renren.api.connect.android.c.a_2)) {
			throw wrongListener(listener, com.renren.api.connect.android.c.a_2.class);
		}
		renren.authorize(context, (com.renren.api.connect.android.c.a_2) listener);
	}

	/** Without a picture the text is posted as a status, with one as the picture's caption. */
	@Override
	public void shareWithImage(String text, String imagePath, Object listener) throws ListenerTypeException {
		if (!(listener instanceof com.renren.api.connect.android.a.a_2)) {
			throw wrongListener(listener, com.renren.api.connect.android.a.a_2.class);
		}
		com.renren.api.connect.android.a.a_2 requestListener = (com.renren.api.connect.android.a.a_2) listener;
		if (imagePath == null || imagePath.length() == 0) {
			renren.publishStatus(text, requestListener);
		} else {
			renren.publishPhoto(text, imagePath, requestListener);
		}
	}
}
