package com.brasatix;

import java.util.TimerTask;

/**
 * Timer task that ends the splash early. If the activity is still loading, it cancels any running
 * loader request and opens the next screen.
 */
class SplashCountdownTask extends TimerTask {

    final SplashActivity activity;

    SplashCountdownTask(SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {

        // When loading is already over, this run does nothing.
        if (activity.loading) {
            if (activity.loader != null) {
                activity.loader.cancelRequest();
            }
            activity.openNextScreen();
        }

    }
}
