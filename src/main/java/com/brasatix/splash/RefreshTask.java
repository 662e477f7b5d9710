/*
 * Runnable that calls BatLauncher.refresh when run.
 */
package com.brasatix.splash;

final class RefreshTask implements Runnable {
    @Override
    public void run() {
        BatLauncher.refresh();
    }
}
