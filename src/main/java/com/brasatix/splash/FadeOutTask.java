/*
 * Forces the splash view fully transparent and then hides the launcher; it runs one second after
 * the end animation.
 */
package com.brasatix.splash;

class FadeOutTask implements Runnable {
    final FadeListener listener;

    FadeOutTask(FadeListener fadeListener) {
        super();
        listener = fadeListener;
    }

    @Override
    public void run() {
        BatLauncher.splashView.setAlpha(0);
        BatLauncher.hide();
    }
}
