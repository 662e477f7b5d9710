/*
 * Shows one of two password recovery layouts, chosen by the intent action. The email layout gets
 * only a back button, while the message layout also binds a password field, a send button and a
 * link. Any other action closes the screen at once.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class FindPasswordActivity extends BaseActivity {
	
	private ImageButton backButton;
	
	private Button sendMsgButton;
	
	private TextView linkText;

	EditText passwordEdit;

	/**
	 * A password passes only with at least six characters after trimming, so one with five
	 * non-space characters and padding spaces fails.
	 */
	boolean isPasswordValid(EditText editText) {
		return (editText.getText() != null && editText.getText().toString()
				.trim().length() >= 6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// show different layout by intent's action
		Intent intent = getIntent();
		if("FIND_BY_EMAIL".equals(intent.getAction())){
			setContentView(R.layout.find_by_email);
		}else if("FIND_BY_MSG".equals(intent.getAction())){
			setContentView(R.layout.find_by_msg);
			// bind msg_find event
			passwordEdit = (EditText) findViewById(R.id.input_password);
			sendMsgButton = (Button) findViewById(R.id.send_msg);
			sendMsgButton.setOnClickListener(new FindPasswordSmsListener(this));
			linkText = (TextView) findViewById(R.id.link);
			linkText.setOnClickListener(new FindPasswordTreatyListener(this));
		}else {
			//unknown action, return.
			finish();
			// Returning here stops the general binding below from running once the screen is
			// closing.
			return;
		}
		
		//bind general events
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new CloseClickListener(this));
		
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
