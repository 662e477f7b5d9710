/* Stand-in for the Renren Connect SDK's photo-upload response (outside SDK, not served by any registry). */
package com.renren.api.connect.android.photos;

import com.renren.api.connect.android.a.c_2;

public class PhotoUploadResponseBean extends c_2 {
	private final String caption;
	private final String photoPath;

	public PhotoUploadResponseBean(String caption, String photoPath) {
		this.caption = caption;
		this.photoPath = photoPath;
	}

	@Override
	public String toString() {
		return "photo uploaded: " + photoPath + " (" + caption + ")";
	}
}
