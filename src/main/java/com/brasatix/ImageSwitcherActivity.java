/*
 * Shows pictures in a gallery strip above an ImageSwitcher, with zoom buttons that rescale the
 * current bitmap. Each picture's name is queued for download when the screen is created. Showing a
 * picture uses the bitmap held in bitmaps[1]; when that slot is empty, it queues an urgent
 * download of the picture's value and shows a default image meanwhile. Zoom bounds come from
 * computeScales and are recomputed only when a picture is shown at scale 1.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.taldatec.download.CachedDownloadQueue;
import com.taldatec.download.CachedDownloadTask;
import com.taldatec.download.DownloadListener;
import com.brasatix.model.KeyValue;

import java.util.ArrayList;

public class ImageSwitcherActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory {
	GalleryImageAdapter galleryAdapter;
	private Gallery gallery;
	ImageSwitcher imageSwitcher;
	private ImageButton smallerButton;
	private ImageButton biggerButton;
	private float[] scales;
	private int displayWidth;
	private int displayHeight;
	ArrayList pictures;
	private float scale = 1.0F;
	/**
	 * Two arrays, each sized to the picture list in onCreate; showImageScaled reads index 1.
	 */
	Bitmap[][] bitmaps = new Bitmap[2][];
	int currentIndex = 0;
	/**
	 * Its thread ends once the thumbnails queued in onCreate are in, so it does not outlive the
	 * screen; pictures shown later start their own download threads.
	 */
	private CachedDownloadQueue imageLoader = new CachedDownloadQueue(true);

	DownloadListener downloadCallback = new ImageSwitcherCallback(this);

	private Bitmap scaleBitmap(Bitmap oldBitmap, float scale) {
		int bitmapWidth = oldBitmap.getWidth();
		int bitmapHeight = oldBitmap.getHeight();

		Matrix matrix = new Matrix();
		// The same factor on both axes keeps the aspect ratio, so a 200x100 bitmap at 1.5 becomes
		// 300x150.
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(oldBitmap, 0, 0, bitmapWidth,
				bitmapHeight, matrix, false);
	}

	void showImage(int index) {
		showImageScaled(index, 1.0F);
	}

	private void showImageScaled(int index, float scale) {
		this.currentIndex = index;
		this.scale = scale;
		Bitmap image;
		if (this.bitmaps[1][index] != null) {
			image = this.bitmaps[1][index];
		} else {
			CachedDownloadTask task = new CachedDownloadTask(
					((KeyValue) this.pictures.get(index)).getValue());
			task.addListener(this.downloadCallback);
			// While the download runs, the default drawable stands in for the picture.
			this.imageLoader.addEmergencyCachedTask(task);
			image = BitmapFactory.decodeResource(getResources(),
					R.drawable.activity_details_default_img);
		}

		// Any scale within 0.01 of 1 counts as unscaled: the bounds are then recomputed for this
		// image and the bitmap is used as it is; otherwise the bounds from the last unscaled
		// showing are kept.
		if (Math.abs(scale - 1.0F) > 0.01F) {
			image = scaleBitmap(image, scale);
		} else {
			this.scales = computeScales(image);
		}
		BitmapDrawable drawable = new BitmapDrawable(image);
		// The drawable is set through runOnUiThread, so this method can also be called from a
		// thread other than the UI thread.
		runOnUiThread(new ImageSwitcherSetImageTask(this, drawable));
	}

	// [0]: largest allowed scale, [1]: smallest allowed scale
	private float[] computeScales(Bitmap oldBitmap) {
		int oldBitmapWidth = oldBitmap.getWidth();
		int oldBitmapHeight = oldBitmap.getHeight();

		System.out.println("--displayWidth----" + this.displayWidth
				+ "--displayHeight----" + this.displayHeight
				+ "--oldBitmapWidth----" + oldBitmapWidth
				+ "--oldBitmapHeight----" + oldBitmapHeight);

		// fitScale takes the larger of the two ratios, so the image covers the display on both
		// sides: a 240x200 bitmap on a 480x800 display gives 2 and 4, hence 4.
		float scaleX = (float) this.displayWidth / oldBitmapWidth;
		float scaleY = (float) this.displayHeight / oldBitmapHeight;

		System.out.println("--scaleX----" + scaleX + "--scaleY----" + scaleY);
		float fitScale;
		if (scaleX < scaleY)
			fitScale = scaleY;
		else {
			fitScale = scaleX;
		}
		// The lower bound measures against a quarter of the display per side and again keeps the
		// larger ratio: 480/960 = 0.5 and 800/800 = 1.0, hence 1.0.
		scaleX = (float) this.displayWidth / (oldBitmapWidth * 4);
		scaleY = (float) this.displayHeight / (oldBitmapHeight * 4);

		System.out.println("--scaleX----" + scaleX + "--scaleY----" + scaleY);
		float minScale;
		if (scaleX > scaleY)
			minScale = scaleX;
		else {
			minScale = scaleY;
		}
		return new float[] { fitScale, minScale };
	}

	private void initViews() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		this.displayWidth = displayMetrics.widthPixels;
		this.displayHeight = displayMetrics.heightPixels;

		// The array stays empty until showImage(0) below fills it; the display size must be set
		// first because computeScales divides it by the bitmap size.
		this.scales = new float[0];

		this.galleryAdapter = new GalleryImageAdapter(this, this);
		this.gallery = ((Gallery) findViewById(R.id.checkactivity_gallery));

		this.gallery.setAdapter(this.galleryAdapter);
		this.gallery.setOnItemClickListener(this);
		this.imageSwitcher = ((ImageSwitcher) findViewById(R.id.checkactivity_is));
		this.imageSwitcher.setFactory(this);
		this.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		this.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		showImage(0);
		this.smallerButton = ((ImageButton) findViewById(R.id.checkactivity_smaller));
		this.smallerButton.setOnClickListener(this);
		this.biggerButton = ((ImageButton) findViewById(R.id.checkactivity_biger));
		this.biggerButton.setOnClickListener(this);
	}

	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	public void onBtnBackClick(View view) {
		finish();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.checkactivity_smaller:
			this.biggerButton.setClickable(true);
			// Each press moves scale by 0.5 and clamps it at the bound, disabling the button that
			// reached it: with bounds 4 and 1.0, pressing smaller at 1.0 gives 0.5, which is
			// clamped back to 1.0 and disables smaller.
			this.scale -= 0.5F;
			System.out.println("scale: " + this.scale);
			System.out.println("scales[1]: " + this.scales[1]);
			if (this.scale < this.scales[1]) {
				this.scale = this.scales[1];
				this.smallerButton.setClickable(false);
			}
			showImageScaled(this.currentIndex, this.scale);
			break;
		case R.id.checkactivity_biger:
			this.smallerButton.setClickable(true);
			this.scale += 0.5F;
			System.out.println("scale: " + this.scale);
			System.out.println("scales[0]: " + this.scales[0]);
			if (this.scale > this.scales[0]) {
				this.scale = this.scales[0];
				this.biggerButton.setClickable(false);
			}
			showImageScaled(this.currentIndex, this.scale);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageswitcher_activity);

		this.pictures = ((ArrayList) getIntent().getSerializableExtra(
				"pictures"));
		this.bitmaps[0] = new Bitmap[this.pictures.size()];
		this.bitmaps[1] = new Bitmap[this.pictures.size()];

		// Each picture's name is queued as an ordinary cached task and the queue is started before
		// initViews, which then queues the first picture's value.
		for (KeyValue picture : (ArrayList<KeyValue>)this.pictures) {
			CachedDownloadTask task = new CachedDownloadTask(picture.getName());
			task.addListener(this.downloadCallback);
			this.imageLoader.addCachedTask(task);
		}
		this.imageLoader.start();
		initViews();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A gallery pick always resets zoom to 1, which recomputes the bounds, so both buttons are
		// enabled again.
		showImageScaled(position, 1.0F);
		this.biggerButton.setClickable(true);
		this.smallerButton.setClickable(true);
	}
}
