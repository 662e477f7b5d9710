/*
 * Runnable that calls BatLauncher.update when run.
 */
package com.brasatix.splash;

final class UpdateTask implements Runnable {
    @Override
    public void run() {
        BatLauncher.update();
    }
}
