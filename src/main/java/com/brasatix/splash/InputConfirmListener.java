package com.brasatix.splash;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.taldatec.download.PasswordEncoder;

import java.io.IOException;

/**
 * Password gate of the bat overlay: the typed login password must match the saved one before the
 * code is played.
 */
class InputConfirmListener implements DialogInterface.OnClickListener {
    final InputClickListener owner;
    final View dialogView;

    InputConfirmListener(InputClickListener clickListener, View view) {
        owner = clickListener;
        dialogView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText ed = (EditText) dialogView.findViewById(R.id.ed);
        if (ed.getText() == null || ed.getText().toString().trim().length() == 0) {
            Toast.makeText(owner.panel.context, "请输入登录密码进行验证", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean matched = false;
        try {
            matched = PasswordEncoder.encode(ed.getText().toString())
                    .equals(BrasatixApplication.getSettings().getPassword());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (matched) {
            BatLauncher.hintView.setVisibility(View.GONE);
            BrasatixApplication.sessionStartTime = System.currentTimeMillis();
            BatLauncher.launch(owner.panel.context, owner.panel.account);
        } else {
            Toast.makeText(owner.panel.context, "密码无效，请重试。", Toast.LENGTH_SHORT).show();
        }
    }
}
