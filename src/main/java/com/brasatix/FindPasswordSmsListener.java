package com.brasatix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the SMS composer for the password-reset message: the same gateway and "p" + password body
 * as registration by SMS (RegisteByMsgActivity), sent by the user from the account's phone.
 */
class FindPasswordSmsListener implements View.OnClickListener {
	final FindPasswordActivity activity;

	FindPasswordSmsListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isPasswordValid(activity.passwordEdit)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10000000000"));
			intent.putExtra("sms_body", "p" + activity.passwordEdit.getText().toString());
			activity.startActivity(intent);
		} else if (activity.passwordEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, R.string.empty_pwd, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.lesslenght_pwd, Toast.LENGTH_SHORT).show();
		}
	}
}
