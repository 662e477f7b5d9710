/*
 * Opens UserTreatyActivity over the find-password screen on every click; the activity reference is
 * kept only to start it.
 */
package com.brasatix;

import android.content.Intent;
import android.view.View;

/** Shows the user agreement from the find-password screen. */
class FindPasswordTreatyListener implements View.OnClickListener {
	final FindPasswordActivity activity;

	FindPasswordTreatyListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UserTreatyActivity.class));
	}
}
