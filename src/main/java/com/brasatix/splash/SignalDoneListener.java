package com.brasatix.splash;

import android.os.Handler;

import com.taldatec.bat.core.DoneListener;

/**
 * Called on the player's thread when the signal ends; hands BatLauncher.update() to the UI thread.
 */
class SignalDoneListener implements DoneListener {
    private final Handler handler;

    SignalDoneListener(Handler uiHandler) {
        handler = uiHandler;
    }

    @Override
    public void onDone() {
        handler.post(new UpdateTask());
    }
}
