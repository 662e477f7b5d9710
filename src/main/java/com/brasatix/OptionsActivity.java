/*
 * Options screen with one row each for sharing, updates, help, about, feedback and rating. Each
 * row carries a string tag, and a single onClick dispatches on it. The update row shows the update
 * dialog straight away if update info is already held app-wide. Otherwise it shows a progress
 * dialog and runs OptionsCheckTask to check for an update.
 */
package com.brasatix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.util.Map;

import com.brasatix.model.ShareInfo;
import mobo.sns.SelectSharerActivity;

public class OptionsActivity extends BaseActivity implements View.OnClickListener {

	private View updateLayout;// 在线更新
	private View helpLayout;// 帮助
	private View recommendLayout;// 应用推荐
	private View aboutLayout;// 关于应用
	private View scoreLayout;
	private View feedbackLayout;// 反馈
	/**
	 * Shown while the update check runs; this class never dismisses it.
	 */
	ProgressDialog updateDialog;

	/**
	 * The dialog body is taken from the info's image URL field, and OK passes the download URL to
	 * UpdateDownloadListener.
	 */
	void showUpdateDialog(ShareInfo info) {
		final String url = info.getUrl();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Mo立方软件更新");
		builder.setMessage(info.getImageUrl());
		builder.setPositiveButton(android.R.string.ok,
				new UpdateDownloadListener(this, url));
		builder.setNegativeButton(android.R.string.cancel,
				new OptionsCancelListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	public void initViews() {
		// The "new" marker shows only while update info is held in BrasatixApplication.
		if (BrasatixApplication.getUpdateInfo() != null) {
			findViewById(R.id.updata_new).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.updata_new).setVisibility(View.GONE);
		}

		recommendLayout = findViewById(R.id.recommend_layout);
		recommendLayout.setTag("recommend");
		recommendLayout.setOnClickListener(this);

		updateLayout = findViewById(R.id.updata_layout);
		updateLayout.setTag("updata");
		updateLayout.setOnClickListener(this);

		helpLayout = findViewById(R.id.help_layout);
		helpLayout.setTag("help");
		helpLayout.setOnClickListener(this);

		aboutLayout = findViewById(R.id.about_layout);
		aboutLayout.setTag("about");
		aboutLayout.setOnClickListener(this);

		feedbackLayout = findViewById(R.id.feedback_layout);
		feedbackLayout.setTag("feedback");
		feedbackLayout.setOnClickListener(this);

		scoreLayout = findViewById(R.id.score_layout);
		scoreLayout.setTag("score");
		scoreLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// String.valueOf turns a null tag into the text "null", so an untagged view matches no
		// branch instead of throwing.
		final String tag = String.valueOf(v.getTag());
		if (tag.equals("recommend")) {
			// share
			SelectSharerActivity.launch(this,
					getString(R.string.share_context_xiaomo), null, false);

		} else if (tag.equals("updata")) {
			if (BrasatixApplication.getUpdateInfo() != null) {
				showUpdateDialog(BrasatixApplication.getUpdateInfo());
			} else {
				updateDialog = new ProgressDialog(OptionsActivity.this);
				updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				updateDialog.setMessage("正在检查更新...");
				updateDialog.show();
				// The task is started with an empty Map array as its parameters.
				new OptionsCheckTask(this).execute(new Map[0]);
			}

		} else if (tag.equals("help")) {
			Intent intent = new Intent();
			intent.setClass(OptionsActivity.this, HelpActivity.class);
			startActivity(intent);
		} else if (tag.equals("about")) {
			Intent intent = new Intent();
			intent.setClass(OptionsActivity.this, AboutActivity.class);
			startActivity(intent);
		} else if (tag.equals("feedback")) {
			Intent intent = new Intent();
			intent.setClass(OptionsActivity.this,
					UserFeedbackActivity.class);
			startActivity(intent);

		} else if (tag.equals("score")) {
			try {
				// Opens this package's market page. If no app can handle the market: link, the
				// exception is caught and a toast is shown instead.
				Uri uri = Uri.parse("market://details?id="
						+ getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(OptionsActivity.this, "请安装电子市场,为小Mo打分吧.",
						3000).show();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		initViews();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * Opens SettingActivity.
	 */
	public void onSetting(View view) {
		Intent intent = new Intent();
		intent.setClass(OptionsActivity.this, SettingActivity.class);
		startActivity(intent);
	}
}
