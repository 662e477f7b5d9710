/*
 * Posts to NetEase weibo through one API object per sharer, reached by callers through the public
 * wyApi field. Authorizing and posting expect different SDK listener types. uploadImage and share
 * both go through shareWithImage, so its listener check covers them too.
 */
package mobo.sns.sharer;

import android.content.Context;

import java.io.File;

import mobo.sns.exception.ListenerTypeException;

/**
 * NetEase weibo. The caller puts the stored token into wyApi.a before posting.
 */
public class WYSharer extends Sharer {
	public final com.c.b.b wyApi = new com.c.b.b();

	WYSharer(Context context) {
		super(context);
	}

	@Override
	public void authorize(Context context, Object listener) throws ListenerTypeException {
		if (!(listener instanceof com.c.b.a_2)) {
			throw wrongListener(listener, com.c.b.a_2.class);
		}
		wyApi.authorize(context, (com.c.b.a_2) listener);
	}

	@Override
	public void shareWithImage(String text, String imagePath, Object listener) throws ListenerTypeException {
		if (!(listener instanceof com.oauth.ui.d)) {
			throw wrongListener(listener, com.oauth.ui.d.class);
		}
		// Only null selects a text update; an empty path still goes to upload, wrapped as a File.
		if (imagePath == null) {
			wyApi.update(text, (com.oauth.ui.d) listener);
		} else {
			wyApi.upload(text, new File(imagePath), (com.oauth.ui.d) listener);
		}
	}

	public void uploadImage(String text, File image, com.oauth.ui.d listener) throws ListenerTypeException {
		// The File is turned back into its path here and rebuilt as a File inside shareWithImage.
		shareWithImage(text, image.getPath(), listener);
	}

	public void share(String text, com.oauth.ui.d listener) throws ListenerTypeException {
		shareWithImage(text, null, listener);
	}
}
