/*
 * Applies alpha steps to the splash view from AlphaTicker messages. what 1 eases alpha up toward
 * 255, what 2 steps it down toward 0, and each step is followed by a redraw.
 */
package com.brasatix.splash;

import android.os.Handler;
import android.os.Message;

class AlphaHandler extends Handler {
    final FadeListener listener;
    int alpha = 0;
    int duration = 750;

    AlphaHandler(FadeListener fadeListener) {
        super();
        listener = fadeListener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Adds the remaining gap divided by the ticks left: from 0 with 750 ms, 255/15 = 17,
            // then 238/14 = 17, reaching 255 on tick fifteen.
            alpha += (float) (255 - alpha) / (duration / 50);
            alpha = Math.min(alpha, 255);
            BatLauncher.splashView.setAlpha(alpha);
            BatLauncher.splashView.invalidate();
            duration -= 50;
        } else if (msg.what == 2) {
            // From 255 it takes seven ticks to reach the floor of 0.
            alpha -= 42;
            alpha = Math.max(alpha, 0);
            BatLauncher.splashView.setAlpha(alpha);
            BatLauncher.splashView.invalidate();
        }
    }
}
