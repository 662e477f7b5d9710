package com.brasatix;

import java.util.TimerTask;

/**
 * Timer task that opens the splash activity's next screen, whatever the loading state.
 */
class SplashTimeoutTask extends TimerTask {

    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
