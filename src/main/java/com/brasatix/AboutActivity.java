/*
 * Shows an about screen that puts the installed app's version name after a fixed prefix, and
 * offers two buttons that each open a download address through an ACTION_VIEW intent.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {

	private ImageButton backButton;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new AboutCloseListener(this));
		PackageManager pm = this.getPackageManager();
		PackageInfo info;
		try {
			// Flag 0 asks only for basic package data; if the package is not found, the stack
			// trace is printed and the version view keeps whatever text the layout gave it.
			info = pm.getPackageInfo(getPackageName(), 0);
			TextView version = (TextView) findViewById(R.id.version);
			version.setText("Mo立方 V" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onBatbuzz(View view) {
		// The address goes to whichever installed app handles ACTION_VIEW for an http Uri.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://labs.apps.example/batbuzz/download/BatBuzz.apk")));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initViews();
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

	}

	public void onPxer(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://labs.apps.example/px/download/PXer.apk")));

	}
}
