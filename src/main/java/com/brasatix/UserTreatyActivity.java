/*
 * Shows the user agreement page, bundled as an asset, in a WebView with JavaScript enabled and
 * UTF-8 as the default text encoding. The back button is wired to UserTreatyBackListener.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * 用户协议
 */
public class UserTreatyActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.treaty);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new UserTreatyBackListener(this));

		WebView treaty = (WebView) findViewById(R.id.treaty);
		treaty.getSettings().setJavaScriptEnabled(true);
		treaty.getSettings().setDefaultTextEncodingName("utf-8");
		treaty.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	public void onDismiss(DialogInterface arg0)
	{
	}
}
