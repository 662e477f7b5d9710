/*
 * Finishes the AboutActivity it was built with, on any click of its view.
 */
package com.brasatix;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
