/*
 * Checks the password typed in the dialog view's ed field before letting batCheckBox flip: a blank
 * entry gets a prompt toast, a match against the saved setting toggles the box, and anything else
 * gets an invalid-password toast.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taldatec.download.PasswordEncoder;

import java.io.IOException;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

    private final SettingActivity activity;
    private final View dialogView;

    PasswordConfirmListener(SettingActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText ed = (EditText) this.dialogView.findViewById(R.id.ed);
        // Trim is only used for the blank test; the untrimmed text is what gets encoded, so
        // surrounding spaces count.
        if (ed.getText() == null
                || ed.getText().toString().trim().length() == 0) {
            Toast.makeText(this.activity, "请输入登录密码进行验证", Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                String checked = PasswordEncoder.encode(ed.getText().toString());
                String saved = BrasatixApplication.getSettings().getPassword();
                if (checked.equals(saved)) {
                    this.activity.batCheckBox
                            .setChecked(!this.activity.batCheckBox.isChecked());
                } else {
                    Toast.makeText(this.activity, "密码无效，请重试。", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (IOException localIOException) {
                // An encoding failure is treated like a wrong password.
                Toast.makeText(this.activity, "密码无效，请重试。", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
