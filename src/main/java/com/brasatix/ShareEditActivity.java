/*
 * Lets the user edit a message, optionally attach a picture from the camera, the gallery or a
 * crop, and post it through the Sharer picked by the "sharer_type" extra. onCreate reads the
 * extras, builds the sharer and the views, and restores any saved picture path. Requests 1
 * (camera), 2 (gallery) and 3 (crop) come back to onActivityResult, which updates the imageFile
 * and bitmap fields. onShare then adds the URL, checks the stored login for the chosen type, and
 * either shares with imageFile's path or starts authorization.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.c.auth.a_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import mobo.sns.exception.ListenerTypeException;
import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.RenrenSharer;
import mobo.sns.sharer.Sharer;
import mobo.sns.sharer.SharerFactory;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.TencentSharer;
import mobo.sns.sharer.WYSharer;
import mobo.sns.sharer.WeChatSharer;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

public class ShareEditActivity extends BaseActivity implements TextWatcher {
	/**
	 * Camera shots go in the DCIM/Camera folder of external storage; openPictureSource creates the
	 * folder just before each capture.
	 */
	private static final File cameraDir = new File(Environment
			.getExternalStorageDirectory() + "/DCIM/Camera");

	Sharer sharer = null;
	
	private TextView statusView;
	private EditText contentInput;
	private TextView contentCountView;
	private ImageView imageView;
	private File imageFile;
	private Dialog dialog;
	private String shareContent;
	private boolean pending = false;
	ProgressDialog progressDialog;
	SharerType sharerType;
	/**
	 * onShare picks one of these two callbacks for the SHARER_RRW share: shareCallbackNoImage when
	 * no picture is attached, otherwise shareCallbackWithImage.
	 */
	com.renren.api.connect.android.a.a_2 shareCallbackNoImage = new RenrenStatusCallback(
			this);
	com.renren.api.connect.android.a.a_2 shareCallbackWithImage = new RenrenPhotoCallback(
			this);

	private Bitmap bitmap = null;

	private String shareUrl;

	@Override
	public void afterTextChanged(Editable s) {
		// Shows how many of 100 characters are left, computed from the whole text each time: 37
		// typed shows 63, and 120 typed shows -20, since nothing clamps it.
		contentCountView.setText(Html.fromHtml(getString(
				R.string.send_content_number, 100 - contentInput.getText()
						.toString().length())));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	// 显示消息
	final void showToast(Context context, CharSequence msg, int duration) {
		// The toast goes through runOnUiThread, so a caller on any thread gets it shown on the UI
		// thread.
		runOnUiThread(new DismissAndToastRunnable(this, context, msg, duration));
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100 in memory, then replaces aFile with those bytes.
	 * On any exception, such as a null bitmap or a folder it cannot write, it deletes aFile if it
	 * exists and returns false.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, File aFile) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] bytes = baos.toByteArray();
			Log.e("", "aFile:" + aFile);
			Log.e("", "aFile:" + aFile.exists());
			// 如果存在就先删除这个文件
			if (aFile.exists())
				aFile.delete();
			aFile.createNewFile();

			FileOutputStream fos = new FileOutputStream(aFile);
			fos.write(bytes);
			fos.flush();
			fos.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (aFile.exists())
				aFile.delete();
			Log.e("Bitmap To File Fail", e.toString());
			return false;
		}
	}

	final void closeEditor() {
		// Finishing is posted to the UI thread, like showToast.
		runOnUiThread(new FinishActivityRunnable(this));
	}

	private void showExitConfirm() {
		new AlertDialog.Builder(this).setTitle("退出分享")
				.setMessage("如果退出当前页面，输入信息将会丢失。您确定您要退出吗？")
				.setNegativeButton(android.R.string.cancel,
						new NoopDialogListener(this))
				.setPositiveButton(android.R.string.ok,
						new CloseShareListener(this))
				.setOnKeyListener(new ShareEditKeyListener(this)).create()
				.show();
	}

	/**
	 * Asks for a square (1:1) crop. "return-data" makes the cropper hand back the cropped bitmap
	 * in the "data" extra, which the request 3 branch of onActivityResult reads.
	 */
	public Intent buildCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 (camera): the camera wrote to the imageFile chosen in openPictureSource, so
		// the picture is read from that file and data is not used.
		if (requestCode == 1) {
			if (resultCode != RESULT_OK) {
				return;
			}
			try {
				// 获得图片的uri
				Uri uri = Uri.fromFile(imageFile);
				ContentResolver cr = this.getContentResolver();
				// 按一半尺寸解码为ImageView可用的Bitmap对象
				BitmapFactory.Options option = new BitmapFactory.Options();
				// Each dimension is divided by 2: a 4000x3000 photo decodes as 2000x1500, a
				// quarter of the pixels.
				option.inSampleSize = 2;
				bitmap = BitmapFactory.decodeStream(
						cr.openInputStream(uri), null, option);
				imageView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 3) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (data != null) {
				bitmap = (Bitmap) data.getParcelableExtra("data");
				// After the preview is updated, the crop is saved beside the source with _crop
				// before the extension, for example .../123.jpg becomes .../123_crop.jpg.
				// imageFile then points at that file, so onShare sends the crop.
				imageView.setImageBitmap(bitmap);
				// 保存为新的文件名称
				String file_name = imageFile
						.getAbsolutePath()
						.substring(
								0,
								imageFile.getAbsolutePath().indexOf(
										imageFile.getName()))
						+ imageFile
								.getName()
								.substring(
										0,
										imageFile.getName().lastIndexOf(
												"."))
						+ "_crop"
						+ imageFile.getName().substring(
								imageFile.getName().lastIndexOf("."));
				// 更新路径
				imageFile = new File(file_name);
				Log.e("", "newFile:" + file_name);
				saveBitmapToFile(bitmap, imageFile);
			}
		} else if (requestCode == 2) {
			// Request 2 (gallery): the picked item's URI is in data.
			if (resultCode != RESULT_OK || data == null) {
				return;
			}
			Uri uri = data.getData();

			// Media-store URIs are turned into a file path through the DATA column. Any other URI
			// uses its own decoded path as the file; where that names no file (another provider),
			// the decoded picture is saved to a file of its own below.
			if (uri.toString().startsWith(
					"content://media/external/images/")) {
				// Asks the media store for the DATA column of the picked row and uses its first
				// row as the file path.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				imageFile = new File(cursor.getString(column_index));
				cursor.close();
			} else {
				imageFile = new File(uri.getPath());
			}
			Log.e("", "uri:" + imageFile.toString());
			ContentResolver cr = this.getContentResolver();
			// 按一半尺寸解码为ImageView可用的Bitmap对象
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 2;
			try {
				bitmap = BitmapFactory.decodeStream(
						cr.openInputStream(uri), null, option);
				imageView.setImageBitmap(bitmap);
				if (!imageFile.isFile()) {
					// The cache file has a fixed name, so each such pick overwrites the one
					// before.
					imageFile = new File(getCacheDir(), "share_pick.jpg");
					saveBitmapToFile(bitmap, imageFile);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an OK result, because non-OK results return early, or for other
		// request codes. A screen made anew while the picture was picked has no dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * With no selection, inserts "@" at the cursor; with a selection, replaces it with "@". The
	 * cursor goes right after the "@". Example: in "hi there" with "there" selected (3..8), the
	 * text becomes "hi @" with the cursor at 4. setText also updates the counter through
	 * afterTextChanged.
	 */
	public void onAddA(View view) {
		if (contentInput.getSelectionStart() == contentInput.getSelectionEnd()) {
			int index = contentInput.getSelectionStart();
			String oldText = contentInput.getText().toString();
			String newText = oldText.substring(0, index) + "@"
					+ oldText.substring(index);
			contentInput.setText(newText);
			contentInput.setSelection(index + 1);
		} else {
			int start = contentInput.getSelectionStart();
			int end = contentInput.getSelectionEnd();
			String oldText = contentInput.getText().toString();
			String newText = oldText.substring(0, start) + "@"
					+ oldText.substring(end);
			contentInput.setText(newText);
			contentInput.setSelection(start + 1);
		}
	}

	/**
	 * Closes at once, with no confirmation, unlike the back key.
	 */
	public void onCancel(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_shared);
		// All three extras may be absent. They stay null, and a null sharerType reaches the
		// factory.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				sharerType = (SharerType) bundle.getSerializable("sharer_type");
				shareContent = bundle.getString("share_content");
				shareUrl = bundle.getString("share_url");
			}
		}
		try {
			// If the factory throws NoSuchSharerException, a toast is shown and the screen
			// finishes; the return skips the rest of the setup.
			sharer = SharerFactory.createSharer(this, sharerType);
		} catch (NoSuchSharerException e) {
			Toast.makeText(this, "暂不支持该分享", 3000).show();
			e.printStackTrace();
			finish();
			return;
		}
		// Types not listed keep the title from the layout.
		switch (sharerType) {
		case SHARER_SINA:
			((TextView) findViewById(R.id.title)).setText("分享到新浪微博");
			break;
		case SHARER_TENC:
			((TextView) findViewById(R.id.title)).setText("分享到腾讯微博");
			break;
		case SHARER_WX:
			((TextView) findViewById(R.id.title)).setText("分享到微信");
			break;
		case SHARER_WX_PY:
			((TextView) findViewById(R.id.title)).setText("分享到微信朋友圈");
			break;
		case SHARER_RRW:
			((TextView) findViewById(R.id.title)).setText("分享到人人网");
			break;
		case SHARER_WY:
			((TextView) findViewById(R.id.title)).setText("分享到网易微博");
			break;
		}

		// Built here so onResume has a dialog to dismiss. onShare replaces it with a new one on
		// each share.
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("分享中...");
		contentInput = (EditText) findViewById(R.id.content);
		contentCountView = (TextView) findViewById(R.id.content_num);
		statusView = (TextView) findViewById(R.id.status);
		imageView = (ImageView) findViewById(R.id.image);
		// A screen made anew (e.g. turned while the camera ran) keeps the picture file and shows it.
		if (savedInstanceState != null && savedInstanceState.getString("image_file") != null) {
			imageFile = new File(savedInstanceState.getString("image_file"));
			imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
		}
		// The listener is added before the prefill below, so setting shareContent also refreshes
		// the counter.
		contentInput.addTextChangedListener(this);
		// Starts the counter at the full 100 before any text is present.
		contentCountView.setText(Html.fromHtml(getString(
				R.string.send_content_number, 100)));
		if (shareContent != null && shareContent.length() > 0) {
			contentInput.setText(shareContent);
			contentInput.setSelection(shareContent.length());
		}
	}

	/**
	 * Only offered once a picture exists. Any exception from starting the crop, such as no app
	 * handling the crop action, is swallowed, so the tap does nothing.
	 */
	public void onCropImage(View view) {
		if (imageFile != null) {
			try {
				startActivityForResult(buildCropIntent(Uri.fromFile(imageFile)),
						3);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	// 切换定位开关，开启时开始定位
	public void onGPS(View view) {
		// Turning on sets the flag and starts location updates; turning off only clears the flag.
		if (!sharer.locationReady) {
			sharer.locationReady = true;
			sharer.startLocationUpdates();
		} else {
			sharer.locationReady = false;
		}
	}

	/**
	 * Offers camera (request 1, saved to a new file in cameraDir) or gallery (request 2).
	 * onActivityResult closes the dialog after a picture comes back.
	 */
	public void onGetPicture(View view) {
		// The dialog is built once and reused on later calls; the camera, gallery and cancel items
		// all share one listener.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.CustomDialogStyle);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View menu = View.inflate(this, R.layout.dialog_select_photo, null);
			View.OnClickListener listener = new SharePictureSourceListener(this);
			menu.findViewById(R.id.camera).setOnClickListener(listener);
			menu.findViewById(R.id.loc_photo).setOnClickListener(listener);
			menu.findViewById(R.id.cancel).setOnClickListener(listener);
			dialog.setContentView(menu);
		}
		dialog.show();
	}

	/**
	 * id is the tapped item's view id. The camera and gallery choices leave the dialog open;
	 * onActivityResult closes it when a picture comes back.
	 */
	final void openPictureSource(int id) {
		if (id == R.id.camera) {
			cameraDir.mkdirs();
			// The file is named by the current time in milliseconds. EXTRA_OUTPUT makes the camera
			// write to it, so request 1 reads the picture from there.
			imageFile = new File(cameraDir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			startActivityForResult(intent, 1);
		} else if (id == R.id.loc_photo) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
		} else {
			dialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing; returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitConfirm();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is kept, not the bitmap; onCreate decodes the file again at full size.
		if (imageFile != null) {
			outState.putString("image_file", imageFile.getPath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a WeChatSharer, the progress dialog is dismissed whenever the screen comes back to
		// the front.
		if (sharer != null && sharer instanceof WeChatSharer) {
			progressDialog.dismiss();
		}
	}

	public void onShare(View view) {
		// Text that is empty or only whitespace is refused with a toast.
		if (contentInput.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入您要分享的内容", 3000).show();
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("分享中...");
			String shareMessage = contentInput.getText().toString();
			// The URL goes on its own line after the text, for example "hello" and "u" give
			// "hello\nu".
			if (shareUrl != null && shareUrl.length() > 0) {
				shareMessage += "\n" + shareUrl;
			}

			// SHARER_SINA: the stored value is loaded into the sharer on every share. If loading
			// throws, the method returns with no message. When a() returns true, it shows progress
			// and shares; otherwise it starts authorization.
			if (sharerType == SharerType.SHARER_SINA) {
				try {
					((WeiboSharer) sharer).accessToken = (a_2) SharerStorage
							.loadSharerData(this, sharerType);
				} catch (NoSuchSharerException e) {
					return;
				}
				if (((WeiboSharer) sharer).accessToken.a()) {
					progressDialog.show();
					try {
						sharer.shareWithImage(
								shareMessage + " @ExampleBrand",
								imageFile == null ? null
										: imageFile.toString(),
								new SinaShareListener(this));
					} catch (ListenerTypeException e) {
						e.printStackTrace();
					}
				} else {
					try {
						sharer.authorize(this, new ShareEditAuthListener(this));
					} catch (ListenerTypeException e) {
						e.printStackTrace();
					}
				}
			} else if (sharerType == SharerType.SHARER_TENC) {
				// SHARER_TENC: a non-empty stored string counts as logged in. It is passed, with
				// the sharer's getAccessToken() result, to b_2.a before sharing; an empty or
				// absent string starts authorization.
				try {
					String token = (String) SharerStorage.loadSharerData(this,
							sharerType);
					if (token != null && token.length() > 0) {
						progressDialog.show();
						com.tencent.a.f.b_2.a(token,
								((TencentSharer) sharer).getAccessToken());
						sharer.shareWithImage(
								shareMessage + " @examplebrand",
								imageFile == null ? null
										: imageFile.toString(),
								new TencentShareListener(this));
					} else {
						sharer.authorize(this, new TencentAuthListener(this));
					}
				} catch (ListenerTypeException e) {
					e.printStackTrace();
				} catch (NoSuchSharerException e) {
					e.printStackTrace();
				}
			} else if (sharerType == SharerType.SHARER_RRW) {
				// SHARER_RRW: shares when renren.a() returns true, otherwise authorizes. Both
				// paths pass imageFile's path, or null when there is no picture.
				if (((RenrenSharer) sharer).renren.a()) {
					progressDialog.show();
					try {
						sharer.shareWithImage(
								shareMessage,
								imageFile == null ? null
										: imageFile.toString(),
								imageFile == null
										|| imageFile.toString().length() == 0 ? shareCallbackNoImage
										: shareCallbackWithImage);
					} catch (ListenerTypeException e) {
						e.printStackTrace();
					}
				} else {
					try {
						sharer.authorize(this, new RenrenAuthListener(this));
					} catch (ListenerTypeException e) {
						e.printStackTrace();
					}
				}
			} else if (sharerType == SharerType.SHARER_WY) {
				// SHARER_WY: a non-empty stored token is handed to wyApi.a.b. With a picture it
				// calls uploadImage; without one it calls share with the text only.
				try {
					String token = (String) SharerStorage.loadSharerData(this,
							sharerType);
					if (token != null && token.length() > 0) {
						progressDialog.show();
						((WYSharer) sharer).wyApi.a.b(token);
						if (imageFile != null) {
							((WYSharer) sharer).uploadImage(shareMessage,
									imageFile, new ShareCompleteListener(this));
						} else {
							((WYSharer) sharer).share(shareMessage,
									new ShareSuccessListener(this));
						}
					} else {
						sharer.authorize(this, new AuthCallback(this));
					}
				} catch (ListenerTypeException e) {
					e.printStackTrace();
				} catch (NoSuchSharerException e) {
					e.printStackTrace();
				}
			} else if (sharerType == SharerType.SHARER_WX
					|| sharerType == SharerType.SHARER_WX_PY) {
				// SHARER_WX and SHARER_WX_PY share at once, with no stored-login check and no
				// progress dialog shown.
				try {
					sharer.shareWithImage(shareMessage,
							imageFile == null ? null : imageFile.toString(),
							new NotInstalledCallback(this));
				} catch (ListenerTypeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
