package com.brasatix;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity it was built with (lost-password, help or find-password screen), on any click.
 */
class CloseClickListener implements View.OnClickListener {
	final Activity activity;

	CloseClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
