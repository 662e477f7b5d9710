/*
 * Key listener for a package details dialog that never consumes a key: returning false lets the
 * dialog handle every key event its usual way.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PackageDetailsKeyListener implements DialogInterface.OnKeyListener {

	final PackageDetailsActivity activity;

    PackageDetailsKeyListener( PackageDetailsActivity activity ) {
	    this.activity = activity;
    }

    @Override
    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
        return false;
    }
}
