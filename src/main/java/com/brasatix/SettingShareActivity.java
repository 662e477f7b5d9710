/*
 * Shows bind or unbind buttons for three sharing services and toggles each binding on click.
 * onCreate builds the three sharers through SharerFactory, loads stored data, and sets each
 * button's text and background from whether that service is bound. Each onBinding method rechecks
 * the binding state at click time. A bound service is cleared or logged out and its button reset
 * to the bind style, while an unbound one starts authorization with a listener that receives the
 * result. showToast posts a toast to the UI thread, so it can be called from any thread.
 */
package com.brasatix;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taldatec.download.ValueUtils;
import com.c.auth.a_2;

import mobo.sns.exception.ListenerTypeException;
import mobo.sns.exception.NoSuchSharerException;
import mobo.sns.sharer.RenrenSharer;
import mobo.sns.sharer.SharerFactory;
import mobo.sns.sharer.SharerType;
import mobo.sns.sharer.TencentSharer;
import mobo.sns.sharer.WeiboSharer;
import mobo.sns.storage.SharerStorage;

public class SettingShareActivity extends BaseActivity {

	Button sinaBindButton;
	Button tencentBindButton;
	Button renrenBindButton;
	WeiboSharer sinaSharer;
	private TencentSharer tencentSharer;
	private RenrenSharer renrenSharer;

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_share);

		sinaBindButton = (Button) this.findViewById(R.id.bind_sina);
		tencentBindButton = (Button) this.findViewById(R.id.bind_qqweibo);
		renrenBindButton = (Button) this.findViewById(R.id.bind_renren);

		// A NoSuchSharerException at any step skips everything after it, so the later buttons keep
		// their layout text.
		try {
			sinaSharer = (WeiboSharer) SharerFactory.createSharer(this,
					SharerType.SHARER_SINA);
			tencentSharer = (TencentSharer) SharerFactory
					.createSharer(this, SharerType.SHARER_TENC);
			renrenSharer = (RenrenSharer) SharerFactory
					.createSharer(this, SharerType.SHARER_RRW);
			sinaSharer.accessToken = (a_2) SharerStorage
					.loadSharerData(this, SharerType.SHARER_SINA);
			String twToken = (String) SharerStorage.loadSharerData(this,
					SharerType.SHARER_TENC);
			String wyToken = (String) SharerStorage.loadSharerData(this,
					SharerType.SHARER_WY);

			// Sina's button follows the loaded object's a() result, Tencent's follows a non-empty
			// stored string, and Renren's follows renren.a().
			if (sinaSharer.accessToken.a()) {
				sinaBindButton.setText("取消绑定");
				sinaBindButton.setBackgroundResource(R.drawable.btn_small_white_seletor);
			} else {
				sinaBindButton.setText(getString(R.string.binding));
				sinaBindButton.setBackgroundResource(R.drawable.btn_small_orange_seletor);
			}

			// Null and empty strings both count as unbound.
			if (twToken != null && twToken.length() > 0) {
				tencentBindButton.setText("取消绑定");
				tencentBindButton.setBackgroundResource(R.drawable.btn_small_white_seletor);
			} else {
				tencentBindButton.setText(getString(R.string.binding));
				tencentBindButton.setBackgroundResource(R.drawable.btn_small_orange_seletor);
			}

			if (renrenSharer.renren.a()) {
				renrenBindButton.setText("取消绑定");
				renrenBindButton.setBackgroundResource(R.drawable.btn_small_white_seletor);
			} else {
				renrenBindButton.setText(getString(R.string.binding));
				renrenBindButton.setBackgroundResource(R.drawable.btn_small_orange_seletor);
			}

		} catch (NoSuchSharerException e) {
		}
	}
	
	final void showToast(final Context context, final CharSequence text, final int duration){
		// Posting through runOnUiThread lets callers on other threads show a toast.
		runOnUiThread(new ShowToastRunnable(this, context, text, duration));
    }

	public void onBack(View v) {
		this.finish();
	}

	/**
	 * synchronized makes clicks on this activity run one at a time. The token is reloaded from
	 * storage on every click, so the choice follows what is stored now rather than the copy from
	 * onCreate.
	 */
	public synchronized void onBindingSina(View v) {
		try {
			sinaSharer.accessToken = (a_2) SharerStorage.loadSharerData(this,
					SharerType.SHARER_SINA);
		} catch (NoSuchSharerException e) {
			// If storage cannot be read, the click does nothing.
			return;
		}

		if (sinaSharer.accessToken.a()) {
			try {
				SharerStorage.clearSharerData(this, SharerType.SHARER_SINA);
				// Cookies are cleared along with the stored data before the button returns to the
				// bind style.
				ValueUtils.clearCookies(this);
				sinaBindButton.setText(getString(R.string.binding));
				sinaBindButton.setBackgroundResource(R.drawable.btn_small_orange_seletor);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// On this path this method leaves the button unchanged; SinaAuthListener receives
				// the authorization result.
				sinaSharer.authorize(this, new SinaAuthListener(this));
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void onBindingTenc(View v) {
		String token = null;
		try {
			token = (String) SharerStorage.loadSharerData(this,
					SharerType.SHARER_TENC);
		} catch (NoSuchSharerException e) {
			// A failed load leaves token null, so the click falls through to authorization.
			e.printStackTrace();
		}

		if (token != null && token.length() > 0) {
			try {
				SharerStorage.clearSharerData(this, SharerType.SHARER_TENC);
				tencentBindButton.setText(getString(R.string.binding));
				tencentBindButton.setBackgroundResource(R.drawable.btn_small_orange_seletor);
			} catch (NoSuchSharerException e) {
				e.printStackTrace();
			}
		} else {
			try {
				tencentSharer.authorize(this, new TencentAuthCallback(this));
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void onBindingRRW(View v) {
		if (renrenSharer.renren.a()) {
			// Renren is unbound by logging out rather than by clearing SharerStorage.
			renrenSharer.renren.logout(this);
			renrenBindButton.setText(getString(R.string.binding));
			renrenBindButton.setBackgroundResource(R.drawable.btn_small_orange_seletor);
		} else {
			try {
				renrenSharer.authorize(this, new RenrenAuthCallback(this));
			} catch (ListenerTypeException e) {
				e.printStackTrace();
			}
		}
	}
}
