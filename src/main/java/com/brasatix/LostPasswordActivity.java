/*
 * Offers two password recovery choices as buttons, each with its own click listener that receives
 * this activity, plus a back button bound to a close listener; the screen keeps no state of its
 * own.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

public class LostPasswordActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_psd);

        Button findByMsg = (Button) findViewById(R.id.find_by_msg);
        findByMsg.setOnClickListener(new FindByMsgClickListener(this));

        Button findByEmail = (Button) findViewById(R.id.find_by_email);
        findByEmail.setOnClickListener(new FindByEmailClickListener(this));

        ImageButton closeButton = (ImageButton) findViewById(R.id.back);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
