/*
 * Starts a bitmap load for a URL through its BitmapTask superclass and records which ImageView
 * should receive the result. viewUrls maps each view to the most recent URL requested for it, so a
 * reused view stops matching an older load. viewListsByActivity gives each activity one shared
 * list of weak view references. LoaderCallback later walks that list under the same lock and
 * delivers the bitmap to views whose current URL matches.
 */
package com.brasatix.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.taldatec.loader.BitmapListener;
import com.taldatec.loader.BitmapTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageViewLoader extends BitmapTask {
    @SuppressWarnings("rawtypes")
	static Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
    @SuppressWarnings("rawtypes")
	private static WeakHashMap viewListsByActivity = new WeakHashMap();
    @SuppressWarnings("rawtypes")
	List viewRefs;
    private BitmapListener callback = new LoaderCallback(this);

    Activity activity;

    public ImageViewLoader(Activity activity, String url, ImageView view) {
    	this(activity, url, view, listFor(activity));
    }

    @SuppressWarnings("unchecked")
	public ImageViewLoader(Activity activity, String url, ImageView view,
    	    List viewRefs) {
    	super(url);

    	// Only the first list supplied for an activity is registered; a different list passed
    	// later is used by this loader but not stored.
    	if (!viewListsByActivity.containsKey(activity)) {
    	    viewListsByActivity.put(activity, viewRefs);
    	}

    	this.activity = activity;
    	this.viewRefs = viewRefs;
    	// Same lock LoaderCallback holds while iterating and removing, so adding a view and
    	// delivering a bitmap do not interleave.
    	synchronized (this.viewRefs) {
    	    viewUrls.put(view, url);
    	    boolean present = false;
    	    // A cleared reference returns null and never equals the view. The scan therefore keeps
    	    // a live view in the list at most once; requesting one view twice for different URLs
    	    // leaves one entry, with viewUrls holding the second URL.
    	    for (Object o : this.viewRefs) {
    	    	WeakReference wr = (WeakReference) o;
    	    	if (view.equals(wr.get())) {
    	    	    present = true;
    	    	    break;
    	    	}
    	    }
    	    if (!present)
    	    	this.viewRefs.add(new WeakReference(view));
    	}
    	addBitmapCallback(callback);
        }

        @SuppressWarnings("unchecked")
		private static List listFor(Object key) {
    	if (!viewListsByActivity.containsKey(key))
    	    viewListsByActivity.put(key, new ArrayList());
    	return (List) viewListsByActivity.get(key);
        }

   
   
    }
