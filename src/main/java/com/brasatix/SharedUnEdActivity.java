/*
 * Shows a set of share targets for the "share_message" and "share_url" extras. For SHARER_SINA,
 * SHARER_TENC and SHARER_RRW it checks the stored login: if logged in it opens ShareEditActivity,
 * otherwise it starts that sharer's authorization. Both WeChat types open the editor directly. SMS
 * hands the text and URL to a messaging app, and cancel closes the screen.
 */
package com.brasatix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.c.auth.a_2;

import mobo.sns.exception.ListenerTypeException;
import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.RenrenSharer;
import mobo.sns.sharer.SharerFactory;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.TencentSharer;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

public class SharedUnEdActivity extends BaseActivity implements
		View.OnClickListener {
	ProgressDialog progressDialog;
	private String shareText;
	private String shareUrl;

	/**
	 * Runs on context's UI thread, so context must be an Activity or the cast throws.
	 */
	final void showToast(Context context, CharSequence msg, int duration) {
		((Activity) context).runOnUiThread(new SharedUnEdToastRunnable(this,
				context, msg, duration));
	}

	/**
	 * Loads the stored SHARER_SINA value into a new sharer. When a() returns true it opens the
	 * editor; otherwise it authorizes, with a listener that is given this sharer.
	 */
	private void shareToSina(Context context, String message)
			throws NoSuchSharerException, ListenerTypeException {
		WeiboSharer weiboSharer = (WeiboSharer) SharerFactory.createSharer(
				context, SharerType.SHARER_SINA);
		weiboSharer.accessToken = (a_2) SharerStorage.loadSharerData(
				context, SharerType.SHARER_SINA);
		if (weiboSharer.accessToken.a()) {
			startShareEditor(SharerType.SHARER_SINA);
		} else {
			weiboSharer.authorize(context, new SharedSinaAuthListener(this,
					context, weiboSharer));
		}
	}

	/**
	 * The three extras match the keys ShareEditActivity.onCreate reads. shareText prefills its
	 * input, and shareUrl is added when the share is sent.
	 */
	private void startShareEditor(SharerType sharerType) {
		Intent intent = new Intent();
		intent.setClass(this, ShareEditActivity.class);
		intent.putExtra("sharer_type", sharerType);
		intent.putExtra("share_content", shareText);
		intent.putExtra("share_url", shareUrl);
		startActivity(intent);
	}

	private void shareToTencent(Context context, String message)
			throws NoSuchSharerException, ListenerTypeException {
		TencentSharer tencentSharer = (TencentSharer) SharerFactory
				.createSharer(context, SharerType.SHARER_TENC);
		// Any non-empty stored string counts as logged in; null or empty starts authorization.
		String token = (String) SharerStorage.loadSharerData(
				context, SharerType.SHARER_TENC);
		if (token != null && token.length() > 0) {
			startShareEditor(SharerType.SHARER_TENC);
		} else {
			tencentSharer.authorize(context, new SharedTencentListener(this,
					context));
		}
	}

	private void shareToRenren(Context context, String message)
			throws NoSuchSharerException, ListenerTypeException {
		RenrenSharer renrenSharer = (RenrenSharer) SharerFactory
				.createSharer(context, SharerType.SHARER_RRW);
		// When renren.a() returns true, the editor opens; otherwise authorization runs with a
		// listener that is given this sharer.
		if (renrenSharer.renren.a()) {
			startShareEditor(SharerType.SHARER_RRW);
		} else {
			renrenSharer.authorize(context, new SharedRenrenAuthListener(this,
					renrenSharer, context));
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.shared_qq).setOnClickListener(this);
		findViewById(R.id.shared_sina).setOnClickListener(this);
		findViewById(R.id.shared_rrw).setOnClickListener(this);
		findViewById(R.id.shared_wx).setOnClickListener(this);
		findViewById(R.id.shared_wx_friend).setOnClickListener(this);
		findViewById(R.id.shared_sms).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void finish() {
		// Every close of this screen, including the cancel button, reports RESULT_CANCELED to the
		// caller.
		setResult(RESULT_CANCELED);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Exceptions from the factory or authorize are only printed, so a failing target simply
		// does nothing.
		try {
			switch (v.getId()) {
			case R.id.shared_sina:
				shareToSina(this, shareText);
				break;
			case R.id.shared_qq:
				shareToTencent(this, shareText);
				break;
			case R.id.shared_rrw:
				shareToRenren(this, shareText);
				break;
			case R.id.shared_wx:
				startShareEditor(SharerType.SHARER_WX);
				break;
			case R.id.shared_wx_friend:
				startShareEditor(SharerType.SHARER_WX_PY);
				break;
			case R.id.shared_sms:
				// The SMS body is the text, plus the URL on a new line when one exists. "smsto:"
				// gives no number, so the user picks the recipient.
				String content = shareText;
				if(shareUrl != null && shareUrl.length() > 0) {
					content += "\n" + shareUrl;
				}
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", content);
				startActivity(intent);
				break;
			case R.id.cancel:
				finish();
				break;
			default:
				break;
			}
		} catch (ListenerTypeException lte) {
			lte.printStackTrace();
		} catch (NoSuchSharerException nse) {
			nse.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_uned);
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("分享中...");
		// Either extra may be null; both are passed on unchanged to the editor.
		shareText = getIntent().getStringExtra("share_message");
		shareUrl = getIntent().getStringExtra("share_url");
		bindClickListeners();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
