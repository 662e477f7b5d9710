package com.taldatec.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Camera counterpart of ImagePicker. launch opens the camera (request code 1). When a crop size is
 * given and the camera hands back a picture URI, the picture goes on to the system crop screen
 * (request code 3). handleResult takes both results and keeps the picture for getBitmap.
 */
public class PhotoPicker {

	private Context context;

	private int cropWidth = 0;

	private int cropHeight = 0;

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void launch(Context context, int width, int height) {
		this.context = context;
		cropWidth = width;
		cropHeight = height;
		((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	public void handleResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode != Activity.RESULT_OK || intent == null) {
			return;
		}
		Uri uri = intent.getData();
		if (requestCode == 1 && uri != null && cropWidth != 0 && cropHeight != 0) {
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(uri, "image/*");
			crop.putExtra("crop", "true");
			crop.putExtra("return-data", true);
			crop.putExtra("aspectX", 1);
			crop.putExtra("aspectY", 1);
			crop.putExtra("outputX", cropWidth);
			crop.putExtra("outputY", cropHeight);
			crop.putExtra("scale", true);
			crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			((Activity) context).startActivityForResult(crop, 3);
			return;
		}
		Parcelable data = intent.getParcelableExtra("data");
		if (data instanceof Bitmap) {
			bitmap = (Bitmap) data;
		} else if (uri != null && context != null) {
			try {
				InputStream in = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
