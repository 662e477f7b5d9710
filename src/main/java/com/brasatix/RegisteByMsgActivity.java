/*
 * Registration by text message. Send checks that a password was typed, then opens the messaging
 * app addressed to a fixed number with the password in the body. The link opens the user treaty,
 * and back closes the screen; onDismiss and update do nothing.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Observable;
import java.util.Observer;

public class RegisteByMsgActivity extends BaseActivity implements
		View.OnClickListener, Observer {
	private ImageButton backButton = null;
	private Button sendMsgButton = null;
	private TextView linkView = null;
	private EditText passwordInput = null;

	/**
	 * Null text or text that is only whitespace counts as empty, so "  " gives false.
	 */
	private boolean hasText(EditText editText) {
		return editText.getText() != null
				&& editText.getText().toString().trim().length() != 0;
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.register_back);
		backButton.setOnClickListener(this);

		sendMsgButton = (Button) findViewById(R.id.send_msg);
		sendMsgButton.setOnClickListener(this);

		linkView = (TextView) findViewById(R.id.link);
		linkView.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.input_password);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			this.finish();
		} else if (v.equals(sendMsgButton)) {
			if (hasText(passwordInput)) {
				Uri smsUri = Uri.parse("smsto:10000000000");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
				// The body is "p" followed by the password as typed, untrimmed; "abc" becomes
				// "pabc".
				intent.putExtra("sms_body", "p" + passwordInput.getText().toString());
				// ACTION_SENDTO only opens a compose screen, so the user still sends the message.
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.empty_pwd, Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.equals(linkView)) {
			// show user treaty.
			startActivity(new Intent(this, UserTreatyActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_msg);
		initViews();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
