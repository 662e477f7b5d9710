/*
 * Edits the user's nickname and icon and returns the outcome to the caller. onCreate reads the
 * "user_icon_data" and "nick_name" extras, builds a picture dialog whose cancel, loc_photo and
 * camera buttons go to separate listeners, and fills in the views. Picture results return through
 * onActivityResult: PhotoPicker handles codes 1 and 3, the ImagePicker cropper handles code 2, and
 * the chosen bitmap becomes selectedIcon. saveUserInfo validates the nickname and sends
 * "user.info.update", attaching the icon as a JPEG file when one was chosen. update turns a 0
 * result into a bundle returned with result code 1.
 */
package com.brasatix;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldatec.media.FileContent;
import com.taldatec.download.ValueUtils;
import com.taldatec.ui.ImagePicker;
import com.taldatec.util.ui.PhotoPicker;
import com.brasatix.api.UserInfoUpdateRequest;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class UserInfoEditActivity extends BaseActivity implements Observer {
	private Button refreshButton;
	private EditText nameEdit;
	private ImageView iconView;
	private byte[] iconData;
	private ImageButton backButton;
	private UserInfoUpdateRequest userInfoUpdateRequest;
	PhotoPicker photoPicker;
	ImagePicker cropper;
	Dialog photoDialog;
	/** Side in pixels of the square crop for a picked icon. */
	static final int ICON_SIZE = 120;

	private void initPhotoDialog() {
		this.photoDialog = new Dialog(this, R.style.CustomDialogStyle);
		// It must precede setContentView.
		this.photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.photoDialogView = View.inflate(this, R.layout.dialog_select_photo, null);
		this.photoDialogView.findViewById(R.id.cancel).setOnClickListener(new UserInfoDismissListener(this));
		this.photoDialogView.findViewById(R.id.loc_photo).setOnClickListener(new UserInfoPhotoPickListener(this));
		this.photoDialogView.findViewById(R.id.camera).setOnClickListener(new UserInfoCameraListener(this));
		this.photoDialog.setContentView(photoDialogView);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new UserInfoBackListener(this));
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new UserInfoActionListener(this));
		iconView = (ImageView) findViewById(R.id.user_icon);
		nameEdit = (EditText) findViewById(R.id.user_name);
		iconView.setOnClickListener(new UserInfoShowDialogListener(this));
	}

	final void saveUserInfo() {
		// The nickname is checked after trimming. It must be non-empty and have a GBK byte length
		// of at least 4.
		if (nameEdit.getText().toString().trim().length() <= 0)
			Toast.makeText(this, "昵称不能为空，请输入您的新昵称！", Toast.LENGTH_LONG).show();
		else if (ValueUtils.getGbkByteLength(nameEdit.getText().toString().trim()) < 4)
			Toast.makeText(this, "昵称至少2个汉字或4个英文组成！", Toast.LENGTH_LONG).show();
		else {
			this.showDialog();

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "user.info.update");
			params.put("nickname", nameEdit.getText().toString().trim());

			// With a chosen icon, the request goes out with a files map holding the JPEG under
			// "img". Without one, setAvatar gets null and only the text parameters are sent.
			if (selectedIcon != null) {
				Map<String, FileContent> files = new HashMap<String, FileContent>();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Quality 100 keeps the full JPEG quality. The bytes are kept in iconBytes so
				// update can hand the same image back to the caller.
				selectedIcon.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] fileData = stream.toByteArray();
				files.put("img", new FileContent("image.jpg", fileData));
				this.iconBytes = fileData;
				userInfoUpdateRequest.setAvatar(this.selectedIcon);
				userInfoUpdateRequest.executeRequest(params, files);
			} else {
				userInfoUpdateRequest.setAvatar(null);
				userInfoUpdateRequest.executeRequest(new Object[] { params });
			}

		}

	}

	private byte[] iconBytes = null;
	private Bitmap selectedIcon;
	private View photoDialogView;
	private String nickName;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
		super.onActivityResult(requestCode, resultCode, imageIntent);
		// Cancelled picks return here and leave the photo dialog open.
		if (resultCode != RESULT_OK)
			return;

		// Code 2 is the cropper's result, and its bitmap is taken as is. Codes 1 and 3 go to the
		// photo picker, whose bitmap is used only when non-null.
		if (requestCode == 2) {
			this.cropper.handleResult(requestCode, resultCode, imageIntent);
			iconView.setImageBitmap(cropper.getBitmap());
			this.selectedIcon = cropper.getBitmap();
		} else if (requestCode == 1 || requestCode == 3) {
			photoPicker.handleResult(requestCode, resultCode, imageIntent);
			if (photoPicker.getBitmap() != null) {
				iconView.setImageBitmap(photoPicker.getBitmap());
				this.selectedIcon = photoPicker.getBitmap();
			}
		}
		// Any OK result closes the picture dialog, whatever its request code.
		this.photoDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_edit);
		cropper = new ImagePicker();
		photoPicker = new PhotoPicker();
		userInfoUpdateRequest = new UserInfoUpdateRequest();
		userInfoUpdateRequest.addObserver(this);
		Intent intent = getIntent();
		// Both extras may be absent, and a null icon leaves the view's default image.
		iconData = intent.getByteArrayExtra("user_icon_data");
		nickName = intent.getStringExtra("nick_name");
		initPhotoDialog();
		// initViews must run before the icon and nickname are filled in, because it looks up
		// iconView and nameEdit.
		initViews();
		if (iconData != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
			iconView.setImageBitmap(bitmap);
		}
		nameEdit.setText(nickName);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dialog dismissal cancels the pending update request.
		userInfoUpdateRequest.cancelRequest();
	}

	@Override
	public void update(Observable observer, Object data) {
		dismissDialog();
		if (data != null) {
			// The data is the request's integer result code. Any value other than 0 only dismisses
			// the dialog.
			int resultCode = (Integer) data;
			if (resultCode == 0) {
				Toast.makeText(BrasatixApplication.getAppContext(), "修改个人信息成功。", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The returned extras match what UserHomePageActivity reads. Icon bytes are added
				// only when a new JPEG was made, image_url only when an icon was chosen, and the
				// trimmed nickname always.
				if ((this.iconBytes != null) && (this.iconBytes.length > 0))
					bundle.putByteArray("user_icon_data", this.iconBytes);
				if (this.selectedIcon != null)
					bundle.putString("image_url", this.userInfoUpdateRequest
							.getHeadUrl());
				bundle.putString("nick_name", nameEdit.getText().toString()
						.trim());
				intent.putExtras(bundle);
				// Result code 1. The home page checks only that the data and extras exist, not
				// this code.
				setResult(1, intent);
				finish();
			}

		}
	}
}
