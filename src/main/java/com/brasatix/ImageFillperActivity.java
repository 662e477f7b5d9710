/*
 * Pages through a list of pictures, with one inflated page per picture inside a draggable layout.
 * Each page is stored in viewMap under its picture URL. Bitmaps come from a background task queue
 * through a callback field, a screen-change listener is attached to the layout, and pending tasks
 * are cancelled when the screen is destroyed.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.loader.BitmapListener;
import com.taldatec.loader.BitmapTask;
import com.taldatec.loader.TaskQueue;
import com.brasatix.model.KeyValue;
import com.brasatix.widget.DragAbleLayout;
import com.brasatix.widget.OnScreenChangedListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageFillperActivity extends BaseActivity{

	ArrayList pictures;
	DragAbleLayout flipper;
	private TaskQueue loader;

	HashMap viewMap;
	HashMap groupMap;

	private OnScreenChangedListener screenListener = new ImageFillperScrollCallback(this);

	private BitmapListener downloadListener = new ImageFillperImageCallback(this);

	void loadPicture(int index) {
		String url = ((KeyValue) pictures.get(index)).getValue();
		// Skipping a URL that is already queued means repeated visits to one page do not download
		// it twice.
		if (!this.loader.hasTask(url)) {
			BitmapTask task = new BitmapTask(url);
			task.addBitmapCallback(this.downloadListener);
			this.loader.enqueue(task);
		}
	}

	public void onBtnBackClick(View view) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.pictures = ((ArrayList) getIntent().getSerializableExtra(
				"pictures"));
		this.viewMap = new HashMap();
		this.groupMap = new HashMap();
		// The starting page defaults to 0; only that page's bitmap is requested in onCreate.
		int index = getIntent().getIntExtra("PICTURE_INDEX", 0);
		this.loader = new TaskQueue(false);
		this.loader.start();
		setContentView(R.layout.image_filpper);
		this.flipper = ((DragAbleLayout) findViewById(R.id.filpper));
		this.flipper.setOnScreenChangedListener(this.screenListener);
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < this.pictures.size(); i++) {
			ViewGroup v = (ViewGroup) inflater.inflate(
					R.layout.image_filpper_item, this.flipper, false);
			// Pages are keyed by URL, so two pictures with the same URL leave only the later page
			// in the map.
			this.viewMap.put(((KeyValue) this.pictures.get(i)).getValue(), v);
			this.flipper.addView(v);
		}
		this.flipper.setToScreen(index);
		loadPicture(index);
	}

	protected void onDestroy() {
		super.onDestroy();
		if ((this.loader != null) && (this.loader.isAlive()))
			this.loader.cancelAll();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
