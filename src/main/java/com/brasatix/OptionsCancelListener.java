/*
 * Dialog click listener for the options screen whose onClick is empty, so a click changes nothing.
 */
package com.brasatix;

import android.content.DialogInterface;

class OptionsCancelListener implements DialogInterface.OnClickListener {

    private final OptionsActivity activity;

    OptionsCancelListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
