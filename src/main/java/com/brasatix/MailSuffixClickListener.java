/*
 * Completes the email field from a tapped dropdown suffix: hides the list, keeps currentText up to
 * atIndex, appends the suffix and moves the cursor to the end.
 */
package com.brasatix;

import android.view.View;
import android.widget.AdapterView;

class MailSuffixClickListener implements AdapterView.OnItemClickListener {

    private final RegisterByMailActivity activity;

    MailSuffixClickListener(RegisterByMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View arg1, int position,
            long arg3) {
        RegisterByMailActivity held = this.activity;

        held.dropdownList.setVisibility(View.GONE);
        held.skipNextChange = true;
        String emailTail = (String) held.emailAdapter.getItem(position);
        String newText = held.currentText.subSequence(0, held.atIndex) + emailTail;
        held.emailInput.setText(newText);
        held.emailInput.setSelection(newText.length());
    }
}
