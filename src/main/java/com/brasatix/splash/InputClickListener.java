/*
 * Click handler for the launcher panel. In input mode it builds a dialog from input_dialog_layout.
 * The OK listener receives the inflated view so it can read what was entered, and the cancel
 * listener receives this instance. Otherwise it hides the hint, records the session start time and
 * launches the panel's account.
 */
package com.brasatix.splash;

import android.app.AlertDialog;
import android.view.View;

import com.brasatix.BrasatixApplication;
import com.brasatix.R;

class InputClickListener implements View.OnClickListener {
    final BatLauncher panel;

    InputClickListener(BatLauncher launcher) {
        super();
        panel = launcher;
    }

    @Override
    public void onClick(View view) {
        // In input mode, a dialog is shown first; otherwise the hint is hidden and the account
        // is launched straight away.
        if (BatLauncher.inputMode) {
            View v = View.inflate(panel.context,
                    R.layout.input_dialog_layout, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    panel.context);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setView(v);
            dialogBuilder.setPositiveButton(android.R.string.ok,
                    new InputConfirmListener(this, v));
            dialogBuilder.setNegativeButton(android.R.string.cancel,
                    new InputCancelListener(this));
            dialogBuilder.create().show();
        } else {
            BatLauncher.hintView.setVisibility(View.GONE);
            // Stored in BrasatixApplication as epoch milliseconds just before the launch call.
            BrasatixApplication.sessionStartTime = System.currentTimeMillis();
            BatLauncher.launch(panel.context, panel.account);
        }
    }
}
