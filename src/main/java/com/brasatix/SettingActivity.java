/*
 * Shows the settings screen. onCreate loads the stored picture mode and password flag from the
 * application settings into a radio group and a check box, then attaches listeners for later
 * changes. Each other public method takes a View and handles one control. These open the push or
 * share screens, clear the cache on a worker thread behind a progress dialog, or, for a logged-in
 * user with the box checked, show a password dialog.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class SettingActivity extends BaseActivity {
	private RadioGroup pictureModeGroup;

	CheckBox batCheckBox;
	boolean batPasswordRequired;
	TextView pictureModeHint;
	int savedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		batPasswordRequired = BrasatixApplication.getSettings().isRequiredPasswordOpenBat();

		pictureModeGroup = (RadioGroup) this.findViewById(R.id.pictRG);
		batCheckBox = (CheckBox) this.findViewById(R.id.batCheckBox);

		// The stored clarity is used as an index into three radio IDs, so it must be 0, 1 or 2;
		// any other value throws before the hint is set.
		int index = BrasatixApplication.getSettings().getImageClarity();
		// the radio buttons in picture mode order, as PictureModeListener maps them
		pictureModeGroup.check(new int[] { R.id.radiobutton0, R.id.radiobutton1, R.id.radiobutton2 }[index]);

		pictureModeHint = (TextView) this.findViewById(R.id.pic_solve);

		// The hint follows the same index: 1 selects the second radio button and the low-quality
		// text.
		if (index == 0) {
			pictureModeHint.setText("根据当前网络设置自动加载");
		} else if (index == 1) {
			pictureModeHint.setText("始终显示较低质量图片，节约网络流量");
		} else if (index == 2) {
			pictureModeHint.setText("始终显示清晰图片，流量消耗较大");
		}

		// Listeners are attached after the initial check and setChecked calls, so restoring the
		// stored values does not fire them.
		pictureModeGroup.setOnCheckedChangeListener(new PictureModeListener(this));

		batPasswordRequired = BrasatixApplication.getSettings().isRequiredPasswordOpenBat();
		batCheckBox.setChecked(batPasswordRequired);
		batCheckBox.setOnCheckedChangeListener(new SettingSwitchListener(this));
	}

	public void onBack(View v) {
		SettingActivity.this.finish();
	}

	ProgressDialog clearProgressDialog;

	/**
	 * The handler is created with the activity, so it exists before onClearMemory starts the
	 * worker thread.
	 */
	Handler handler = new CacheClearHandler(this);
	
	public void onClearMemory(View v) {
		clearProgressDialog = new ProgressDialog(this);
		clearProgressDialog.setMessage("清理中...");
		// An outside touch cannot close the dialog, and key events go to ConsumeKeyListener.
		clearProgressDialog.setCanceledOnTouchOutside(false);
		clearProgressDialog.setOnKeyListener(new ConsumeKeyListener(this));
		clearProgressDialog.show();

		// Clearing runs off the UI thread, so the progress dialog keeps updating while it works.
		new Thread(new CacheClearRunnable(this)).start();
	}
	
	public void onShareSetting(View v) {
		Intent it = new Intent();
		it.setClass(this, SettingShareActivity.class);
		startActivity(it);
	}

	 public void onPushSetting(View v){
	 Intent it = new Intent();
	 it.setClass(this, SettingPushActivity.class);
	 startActivity(it);
	 }

	/**
	 * Does nothing beyond a message unless loggedIn is set. A checked box opens an input
	 * dialog whose OK button goes to PasswordConfirmListener.
	 */
	public synchronized void onBatSetting(View v) {
		// The login check comes first, so a logged-out user never sees the password dialog.
		if(!BrasatixApplication.loggedIn){
			Toast.makeText(this, "您需要登录才能使用该功能",3000).show();
			return;
		}
		if (batCheckBox.isChecked()) {
			final View loginView = View.inflate(this,
					R.layout.input_dialog_layout, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("提示");
			builder.setView(loginView);

			// The dialog's inflated view is passed along so the OK listener can read what was
			// typed.
			builder.setPositiveButton(android.R.string.ok, new PasswordConfirmListener(this, loginView));
			builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));

			AlertDialog dialog = builder.create();

			dialog.show();
		} else {
			batCheckBox.setChecked(!batCheckBox.isChecked());
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
