/*
 * Completes the account field from a picked suggestion. It hides the dropdown, sets the text to
 * inputText up to atSignIndex followed by the picked suffix, and puts the cursor at the end.
 */
package com.brasatix;

import android.view.View;
import android.widget.AdapterView;

class LoginSuggestionClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;

	LoginSuggestionClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.dropdownList.setVisibility(View.GONE);
		activity.suppressWatch = true;
		String str = activity.inputText.subSequence(0, activity.atSignIndex)
				+ (String) activity.suffixAdapter.getItem(position);
		activity.accountEdit.setText(str);
		activity.accountEdit.setSelection(str.length());
	}
}
