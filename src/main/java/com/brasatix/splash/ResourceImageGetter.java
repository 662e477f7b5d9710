/*
 * Resolves each img source in Html text as a decimal drawable resource id of the panel's context;
 * a non-numeric source throws NumberFormatException.
 */
package com.brasatix.splash;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {
    final BatLauncher panel;

    ResourceImageGetter(BatLauncher launcher) {
        super();
        panel = launcher;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);

        Drawable d = panel.context.getResources().getDrawable(id);
        // Without bounds the drawable would be 0x0 and would not appear in the text.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        return d;
    }
}
