/*
 * Opens FindPasswordActivity with action FIND_BY_MSG from the lost-password activity it holds;
 * otherwise it is built the same as the email variant.
 */
package com.brasatix;

import android.content.Intent;
import android.view.View;

class FindByMsgClickListener implements View.OnClickListener {
	final LostPasswordActivity activity;

	FindByMsgClickListener(LostPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, FindPasswordActivity.class);
		i.setAction("FIND_BY_MSG");
		activity.startActivity(i);
	}
}
