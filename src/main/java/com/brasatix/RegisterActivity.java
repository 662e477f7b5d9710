/*
 * Registration chooser. The message and mail buttons open RegisteByMsgActivity and
 * RegisterByMailActivity, and back finishes the screen. onDismiss and update do nothing.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		Observer {
	private ImageButton backButton = null;
	private Button msgButton = null;
	private Button mailButton = null;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.register_back);
		backButton.setOnClickListener(this);

		msgButton = (Button) findViewById(R.id.regist_msg);
		msgButton.setOnClickListener(this);

		mailButton = (Button) findViewById(R.id.regist_mail);
		mailButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched against the fields set in initViews, which onCreate runs before any
		// click can arrive.
		if (v.equals(backButton)) {
			this.finish();
		} else if (v.equals(msgButton)) {
			startActivity(new Intent(this, RegisteByMsgActivity.class));
		} else if (v.equals(mailButton)) {
			startActivity(new Intent(this, RegisterByMailActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mregister);
		initViews();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
