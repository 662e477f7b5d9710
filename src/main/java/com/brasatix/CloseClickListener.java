package com.brasatix;

import android.view.View;

/**
 * Closes the LostPasswordActivity it was built with, on any click.
 */
class CloseClickListener implements View.OnClickListener {
	final LostPasswordActivity activity;

	CloseClickListener(LostPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
