/*
 * Launches the system image picker with request code 2 and turns its result into a Bitmap. When
 * launch gets a non-zero width and height, it asks for a square crop returned inside the intent.
 * The activity must pass its result to handleResult, which takes that inline bitmap or decodes the
 * picked URI through loadBitmap. getBitmap then returns the image.
 */
package com.taldatec.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * 基于系统的图像选择类，支持裁剪.
 */
public class ImagePicker {

	/** 上下文对象 */
	private Context context; 
	
	/** 截图宽度 */
	private int cropWidth = 0;
	
	/** 截图高度 */
	private int cropHeight = 0;
	
	/** 图片质量，默认为30 */
	int quality = 30;

	/**
	 * 加载图片.
	 * 
	 * @param intent 意图对象
	 * 
	 * @throws IOException
	 */
	private void loadBitmap(Intent intent) throws IOException {
		Uri originalUri = intent.getData();
		String uriPath = originalUri.toString();

		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;

		String[] imageExtensions = { "jpeg", "bmp", "png", "gif", "jpg" };
		InputStream inStream = resolver.openInputStream(originalUri);
		/** 压缩图片 */
		opts.inJustDecodeBounds = true;
		// The bounds-only pass reads outWidth and outHeight without allocating pixels; it consumes
		// the stream, which is why the stream is closed and reopened below.
		BitmapFactory.decodeStream(inStream, null, opts);
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;
		// Example: 800x600 is 480000 pixels, above 512*512 = 262144 and within 1024*1024, so
		// inSampleSize is 4 and the image decodes at 200x150.
		if (w * h <= 256 * 256) {
			opts.inSampleSize = 1;
		} else if (w * h > 256 * 256 && w * h <= 512 * 512) {
			opts.inSampleSize = 2;
		} else if (w * h > 512 * 512 && w * h <= 1024 * 1024) {
			opts.inSampleSize = 4;
		} else if (w * h > 1024 * 1024) {
			opts.inSampleSize = 8;
		}
		inStream.close();

		inStream = resolver.openInputStream(originalUri);

		boolean found = false;

		// Media-store image URIs are decoded as they are. Other URIs must end with one of the
		// listed extensions; otherwise only a toast shows and bitmap keeps its earlier value.
		if (uriPath.startsWith("content://media/external/images/")) {
			bitmap = BitmapFactory.decodeStream(inStream, null, opts);
			found = true;
		} else {
			for (String ext : imageExtensions) {
				if (uriPath.toLowerCase().endsWith(ext)) {
					bitmap = BitmapFactory.decodeStream(inStream, null, opts);
					found = true;
					break;
				}
			}
		}

		if (!found) {
			Toast.makeText(context, "请选择正确的图片类型。", Toast.LENGTH_SHORT).show();
		}
	}

	/** 位图对象 */
	private Bitmap bitmap;

	/**
	 * 获取位图对象.
	 * 
	 * @return 位图
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 处理选择图片的返回结果
	 * @param requestCode 请求代码
	 * @param resultCode 结果代码
	 * @param intent 意图对象
	 */
	public void handleResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK && intent != null) {
			// Results with other request codes, cancelled picks and a null intent all leave bitmap
			// unchanged.
			if (requestCode == 2) {
				if (cropWidth != 0 && cropHeight != 0) {
					if (intent.getExtras() != null) {
						// The cropped image is expected as a Bitmap under "data"; anything else
						// stored there only shows the toast.
						Parcelable obj = intent.getParcelableExtra("data");
						if(obj instanceof Bitmap){
							bitmap = (Bitmap) obj;
						}
						else{
							Toast.makeText(context, "请选择正确的图片类型。", Toast.LENGTH_SHORT).show();
						}
					} else {
						try {
							loadBitmap(intent);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						loadBitmap(intent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 选择图片
	 * 
	 * @param context 上下文对象
	 * @param quality 品质
	 * @param width 截取的宽度
	 * @param height 截取的高度
	 */
	public void launch(Context context, Integer quality, int width, int height) {
		this.context = context;
		cropWidth = width;
		cropHeight = height;

		// A null or zero quality keeps the current value, which is 30 by default.
		if (quality != null && quality != 0)
			this.quality = quality;

		Intent loadPictureIntent = null;
		if (cropWidth == 0 || cropHeight == 0) {
			loadPictureIntent = new Intent();
			loadPictureIntent.setType("image/*");
			loadPictureIntent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			// setAction below replaces this crop action with ACTION_GET_CONTENT. The extras ask
			// for a 1:1 aspect ratio and a cropWidth by cropHeight JPEG, returned inside the
			// intent.
			loadPictureIntent = new Intent("com.android.camera.action.CROP");
			loadPictureIntent.setType("image/*");
			loadPictureIntent.setAction(Intent.ACTION_GET_CONTENT);
			loadPictureIntent.putExtra("crop", "true");
			loadPictureIntent.putExtra("return-data", true);
			loadPictureIntent.putExtra("aspectX", 1);
			loadPictureIntent.putExtra("aspectY", 1);
			loadPictureIntent.putExtra("outputX", cropWidth);
			loadPictureIntent.putExtra("outputY", cropHeight);
			loadPictureIntent.putExtra("scale", true);
			loadPictureIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
		}
		((Activity) this.context).startActivityForResult(loadPictureIntent, 2);
	}
}
