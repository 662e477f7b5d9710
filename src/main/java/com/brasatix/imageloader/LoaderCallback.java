/*
 * Receives load results for one ImageViewLoader and hands the bitmap to each tracked view whose
 * latest requested URL equals the loaded URL. Errors are ignored.
 */
package com.brasatix.imageloader;

import android.graphics.Bitmap;

import com.taldatec.loader.BitmapListener;
import com.brasatix.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
class LoaderCallback extends BitmapListener {
        final ImageViewLoader loader;

        LoaderCallback(ImageViewLoader loader) {
    	this.loader = loader;
        }

    @SuppressWarnings({ "unchecked", "restriction" })
	@Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {

    	// A null bitmap is only logged. The loop still runs, so matching views are dropped from
    	// tracking, and BitmapUpdater skips the null bitmap.
    	if (bitmap == null) {
    			if (AppConfig.logEnabled)
    	    System.out.println("invalid image: " + url);
    	}

    	// Removals are collected and applied after the loop, because removing from the list while
    	// the for-each iterates it would throw ConcurrentModificationException.
    	List toRemove = new ArrayList();
    	synchronized (loader.viewRefs) {
    	    for (Object o : loader.viewRefs) {
    	    	WeakReference ref = (WeakReference) o;
    	    	if (ref.get() == null) {
    	    	    toRemove.add(ref);
    	    	    continue;
    	    	}

    	    	// Views still bound to this url get the bitmap and stop being tracked
    	    	if (url.equals(ImageViewLoader.viewUrls.get(ref.get()))) {
    	    	    // Posted to the UI thread because this callback may run on a loader thread,
    	    	    // and ImageView changes must happen on the UI thread.
    	    	    loader.activity.runOnUiThread(new BitmapUpdater(this, ref,
    	    		    bitmap));
    	    	    toRemove.add(ref);
    	    	}
    	    }

    	    loader.viewRefs.removeAll(toRemove);
    	}
        }

    @Override
    public void onError(String url, Exception e) {
    }
    }
