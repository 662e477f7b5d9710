/*
 * Shows a help page bundled in the app's assets in a WebView, with JavaScript on and UTF-8 as the
 * fallback text encoding, plus a back button.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

public class HelpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new CloseClickListener(this));
		// bind webview url
		WebView webView=(WebView)findViewById(R.id.treaty);
		// The settings are applied before loadUrl so the page is decoded and scripted with them
		// from the start.
		WebSettings set=webView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setDefaultTextEncodingName("utf-8");
		webView.loadUrl("file:///android_asset/help.html");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
