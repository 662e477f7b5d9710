/*
 * Runnable that calls BatLauncher.hide when run.
 */
package com.brasatix.splash;

final class DismissTask implements Runnable {
    @Override
    public void run() {
        BatLauncher.hide();
    }
}
