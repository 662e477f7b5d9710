/*
 * Runnable that sets a decoded bitmap on an ImageView held by a weak reference. It does nothing if
 * the view has been garbage-collected or the bitmap is null. LoaderCallback posts it to the
 * activity's UI thread.
 */
package com.brasatix.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapUpdater implements Runnable {
        final LoaderCallback owner;
        final WeakReference imageView;
        final Bitmap bitmap;

        BitmapUpdater(LoaderCallback owner, WeakReference imageViewRef,
    	        Bitmap bitmap) {
            this.owner = owner;
            this.imageView = imageViewRef;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
    	// Both checks are needed: a collected view gives null from get(), and a failed load
    	// delivers a null bitmap.
    	if (imageView.get() != null && bitmap != null) {
    	    ((ImageView) imageView.get()).setImageBitmap(bitmap);
    	}
        }
    }
